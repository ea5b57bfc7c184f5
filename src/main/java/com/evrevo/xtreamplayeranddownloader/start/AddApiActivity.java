package com.evrevo.xtreamplayeranddownloader.start;

import playlist.PlaylistAdapter;

import app.ui.BaseActivity2;

import app.databinding.PlayerControlsBinding;

import android.os.Bundle;

import com.evrevo.xtreamplayeranddownloader.database.Playlist;

import java.util.List;

// Method bodies are implemented in native code.
public final class AddApiActivity extends BaseActivity2 {

    public static final int DEFAULT_ID = 0;

    public PlayerControlsBinding binding;
    public PlaylistAdapter adapter;
    public List<Playlist> playlists;
    /**
     * Starts at 0 until assigned; an int field has no separate unset value.
     */
    public int selectedIndex;
    public String apiUrl;

    /**
     * Called with a null bundle on first launch and with the saved state when the activity is
     * recreated.
     */
    @Override
    public final native void onCreate(Bundle savedInstanceState);

    public native void populate();

    @Override
    public final native void onDestroy();

    public native String getDNSName();
    public native String getDNS();

    public final native void K();

    public final native void J(Playlist template);
}
