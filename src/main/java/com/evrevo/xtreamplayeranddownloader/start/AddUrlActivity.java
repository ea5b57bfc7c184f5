package com.evrevo.xtreamplayeranddownloader.start;

import playlist.PlaylistAdapter;

import app.ui.BaseActivity2;

import app.databinding.FormBinding;

import android.os.Bundle;

import com.evrevo.xtreamplayeranddownloader.database.Playlist;

import java.util.List;

// Method bodies are implemented in native code.
public final class AddUrlActivity extends BaseActivity2 {

    public static final int DEFAULT_ID = 0;
    public FormBinding binding;
    public PlaylistAdapter adapter;
    public List<Playlist> playlists;
    public String url;
    /**
     * Starts at 0 until assigned; an int field has no separate unset value.
     */
    public int selectedIndex;

    /**
     * Called with a null bundle on first launch and with the saved state when the activity is
     * recreated.
     */
    @Override
    public final native void onCreate(Bundle savedInstanceState);

    @Override
    public final native void onDestroy();

    public final native void L();

    public final native void K(Playlist template);

    public static final native void J(AddUrlActivity activity);
}
