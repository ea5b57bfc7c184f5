package com.evrevo.xtreamplayeranddownloader.start;

import app.ui.BaseActivity2;

import app.databinding.CardItemBinding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.callbacks.MultiCallbackAdapter;
import app.playlist.LoginOptionsClickListener;
import app.settings.ui.ActivityEventHandler;

import com.evrevo.xtreamplayeranddownloader.R;
import com.permissionx.guolindev.PermissionX;

/**
 * The three ways to add a playlist: Xtream server and account, M3U link, one stream link. Opened
 * from the splash when no playlist is stored, or from the playlist list (extra
 * launchedFromPlaylists), in which case it closes once a way is chosen.
 */
public final class LoginOptionsActivity extends BaseActivity2 {
    public static final int DEFAULT_ID = 0;
    /** Read by the click listeners when a way is chosen; nothing else depends on it. */
    public static int stateFlags;
    public CardItemBinding binding;
    /** True while the screen is in front, so the permission answer can show its message. */
    public boolean canShowMessages;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_login_options, null, false);
        int missingId = R.id.btnAddApi;
        Button apiButton = ViewBindings.findChildViewById(view, missingId);
        if (apiButton != null) {
            missingId = R.id.btnAddUrl;
            Button urlButton = ViewBindings.findChildViewById(view, missingId);
            if (urlButton != null) {
                missingId = R.id.btnAddStream;
                Button streamButton = ViewBindings.findChildViewById(view, missingId);
                if (streamButton != null) {
                    missingId = R.id.loginLogo;
                    ImageView logo = ViewBindings.findChildViewById(view, missingId);
                    if (logo != null) {
                        binding = new CardItemBinding((ConstraintLayout) view, apiButton, urlButton, streamButton, logo);
                        setContentView(binding.getRoot());

                        boolean finishAfterClick = getIntent().getBooleanExtra("launchedFromPlaylists", false);
                        binding.titleView.setOnClickListener(new LoginOptionsClickListener(this, finishAfterClick, 0));
                        binding.subtitleView.setOnClickListener(new LoginOptionsClickListener(this, finishAfterClick, 1));
                        binding.actionLayout.setOnClickListener(new LoginOptionsClickListener(this, finishAfterClick, 2));

                        // Downloads and refreshes report through notifications, a runtime
                        // permission from API 33 on.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            PermissionX.init(this)
                                    .permissions("android.permission.POST_NOTIFICATIONS")
                                    .onForwardToSettings(new ActivityEventHandler(this, 0))
                                    .request(new MultiCallbackAdapter(this, 0));
                        }
                        return;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }

    @Override
    public void onResume() {
        super.onResume();
        canShowMessages = true;
    }

    @Override
    public void onPause() {
        canShowMessages = false;
        super.onPause();
    }

    /**
     * Static overload taking a Context; the framework never calls it as a lifecycle callback.
     * It opens the login options.
     */
    public static void onCreate(Context context) {
        Intent intent = new Intent(context, LoginOptionsActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
