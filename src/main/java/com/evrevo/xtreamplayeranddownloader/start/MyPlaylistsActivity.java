package com.evrevo.xtreamplayeranddownloader.start;

import app.ui.BaseActivity2;

import app.databinding.ContainerBinding;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.WindowInsetsCompat;

import app.adapter.ItemAdapter;

// Method bodies are implemented in native code.
public final class MyPlaylistsActivity extends BaseActivity2 {
    public static final int DEFAULT_ID = 0;
    public ContainerBinding binding;
    public ItemAdapter toolbar;

    @Override
    public final native void onCreate(Bundle savedInstanceState);

    /**
     * Runs every time the activity returns to the foreground, not only after onCreate.
     */
    @Override
    public final native void onResume();

    @Override
    public final native WindowInsetsCompat H(View v, WindowInsetsCompat insets);

    /**
     * Static overload taking a Context; the framework never calls it as a lifecycle callback.
     */
    public static native void onCreate(Context context);
}
