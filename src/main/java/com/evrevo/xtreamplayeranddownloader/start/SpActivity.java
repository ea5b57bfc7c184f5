package com.evrevo.xtreamplayeranddownloader.start;

import app.ui.BaseActivity2;

import app.databinding.ContainerBinding2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import app.playlist.PiracyCheckCallback;
import app.playlist.SplashLoadHandler;

import com.evrevo.xtreamplayeranddownloader.R;
import com.evrevo.xtreamplayeranddownloader.database.PlaylistDbHelper;
import com.evrevo.xtreamplayeranddownloader.inAppBilling.ObsoleteActivity;
import com.github.javiersantos.piracychecker.PiracyChecker;
import com.github.javiersantos.piracychecker.enums.InstallerID;

/**
 * The launcher. It checks where the app was installed from (PiracyCheckCallback stores the answer
 * and, off the store, first gets a device id), then J() opens the current playlist's home, the
 * playlist list or the login options (SplashLoadHandler).
 */
public final class SpActivity extends BaseActivity2 {
    public static final int DEFAULT_ID = 0;
    public ContainerBinding2 binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_splash, null, false);
        TextView label = ViewBindings.findChildViewById(view, R.id.splashLabel);
        if (label == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.splashLabel));
        }
        binding = new ContainerBinding2((LinearLayout) view, label);
        setContentView(binding.getRoot());

        // A version the backend made obsolete goes no further than the screen that says why.
        if (getPrefs().prefs.getBoolean("versionMadeObsolete", false)) {
            startActivity(new Intent(this, ObsoleteActivity.class));
            finish();
            return;
        }

        new PiracyChecker(this)
                .enableInstallerId(InstallerID.GOOGLE_PLAY)
                .callback(new PiracyCheckCallback(this))
                .start();
    }

    /** Reads the current playlist; SplashLoadHandler step 0 picks the next screen. */
    public final void J() {
        PlaylistDbHelper.Companion.getCurrentPlaylist(this, new SplashLoadHandler(this, 0));
    }

    /** The name the install check and the device-id answer continue with. */
    public final void setupPreferences() {
        J();
    }

    /**
     * Static overload taking a Context; the framework never calls it as a lifecycle callback.
     * It starts the splash, as every restart of the app does.
     */
    public static void onCreate(Context context) {
        Intent intent = new Intent(context, SpActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
