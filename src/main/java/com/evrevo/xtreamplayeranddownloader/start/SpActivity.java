package com.evrevo.xtreamplayeranddownloader.start;

import app.ui.BaseActivity2;

import app.databinding.ContainerBinding2;

import android.content.Context;
import android.os.Bundle;

// Method bodies are implemented in native code.
public final class SpActivity extends BaseActivity2 {
    public static final int DEFAULT_ID = 0;
    public ContainerBinding2 binding;

    @Override
    public final native void onCreate(Bundle savedInstanceState);

    public final native void J();

    /**
     * Static overload taking a Context; the framework never calls it as a lifecycle callback.
     */
    public static native void onCreate(Context context);
}
