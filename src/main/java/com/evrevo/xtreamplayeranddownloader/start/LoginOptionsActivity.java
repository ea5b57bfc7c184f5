package com.evrevo.xtreamplayeranddownloader.start;

import app.ui.BaseActivity2;

import app.databinding.CardItemBinding;

import android.content.Context;
import android.os.Bundle;

// Method bodies are implemented in native code.
public final class LoginOptionsActivity extends BaseActivity2 {
    public static final int DEFAULT_ID = 0;
    public CardItemBinding binding;

    @Override
    public final native void onCreate(Bundle savedInstanceState);

    /**
     * Static overload taking a Context; the framework never calls it as a lifecycle callback.
     */
    public static native void onCreate(Context context);
}
