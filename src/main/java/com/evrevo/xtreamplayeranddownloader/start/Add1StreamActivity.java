package com.evrevo.xtreamplayeranddownloader.start;

import playlist.PlaylistAdapter;

import app.ui.BaseActivity2;

import app.databinding.FormBinding;

import android.os.Bundle;

import com.evrevo.xtreamplayeranddownloader.database.Playlist;

// Method bodies are implemented in native code.
public final class Add1StreamActivity extends BaseActivity2 {
    public static final int DEFAULT_ID = 0;
    public FormBinding binding;
    public PlaylistAdapter adapter;
    public String url;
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

    /**
     * Static, so the activity is passed in explicitly instead of being this.
     */
    public static final native void J(Add1StreamActivity activity);
}
