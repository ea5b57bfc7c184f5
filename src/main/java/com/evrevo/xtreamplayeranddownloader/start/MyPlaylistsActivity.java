package com.evrevo.xtreamplayeranddownloader.start;

import app.ui.BaseActivity2;

import app.databinding.ContainerBinding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.adapter.ItemAdapter;
import app.dispatch2.ActionClickListener;
import app.playlist.PlaylistActionHandler;

import com.evrevo.xtreamplayeranddownloader.R;
import com.evrevo.xtreamplayeranddownloader.database.PlaylistDbHelper;

import java.util.ArrayList;

/**
 * The stored playlists: a tap logs into one (PlaylistActionHandler 1), a long press opens its
 * edit and delete sheet (2), the add button opens the login options.
 */
public final class MyPlaylistsActivity extends BaseActivity2 {
    public static final int DEFAULT_ID = 0;
    public ContainerBinding binding;
    public ItemAdapter toolbar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_my_playlists, null, false);
        int missingId = R.id.playlistsHeader;
        TextView header = ViewBindings.findChildViewById(view, missingId);
        if (header != null) {
            missingId = R.id.playlistsList;
            RecyclerView list = ViewBindings.findChildViewById(view, missingId);
            if (list != null) {
                missingId = R.id.btnAddPlaylist;
                Button addButton = ViewBindings.findChildViewById(view, missingId);
                if (addButton != null) {
                    binding = new ContainerBinding((ConstraintLayout) view, (View) header, (View) list, (View) addButton, 0);
                    setContentView(binding.getRoot());

                    toolbar = new ItemAdapter(1);
                    toolbar.items = new ArrayList<>();
                    toolbar.setClickHandler(new PlaylistActionHandler(this, 1));
                    toolbar.setLongClickHandler(new PlaylistActionHandler(this, 2));
                    list.setLayoutManager(new LinearLayoutManager(this));
                    list.setAdapter(toolbar);

                    addButton.setOnClickListener(new ActionClickListener(this, 28));
                    return;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }

    /**
     * Runs every time the activity returns to the foreground, not only after onCreate, so a
     * playlist added or edited on another screen shows up here.
     */
    @Override
    public final void onResume() {
        super.onResume();
        PlaylistDbHelper.Companion.getPlaylists(this, new PlaylistActionHandler(this, 0));
    }

    /** Keeps the header below the status bar. */
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.firstView.getLayoutParams();
        params.topMargin = bars.top;
        binding.firstView.setLayoutParams(params);
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * Static overload taking a Context; the framework never calls it as a lifecycle callback.
     * It opens the playlist list.
     */
    public static void onCreate(Context context) {
        Intent intent = new Intent(context, MyPlaylistsActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
