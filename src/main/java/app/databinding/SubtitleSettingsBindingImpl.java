/*
 * Connects the subtitle settings layout to an AppPrefs and is the class
 * SubtitleSettingsBinding.inflate builds. setSettings records the prefs and sets bit 1,
 * invalidateAll sets bit 2, and each asks for a rebind. executeBindings then clears the flags and,
 * if either bit was set, copies the preference values into the switches, seek bars and background
 * and shadow visibilities. A prefs store with none of the keys yields font size 20, text opacity
 * 100, background opacity 50, all three switches off, and the background and shadow views GONE.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.AppPrefs;
import app.ui.dialog.DialogUtils;
import app.util.CoroutineUtils;

public final class SubtitleSettingsBindingImpl extends SubtitleSettingsBinding {

    /**
     * Gives mapBindings the array slot for each listed view ID, here slots 10 to 17; inflate reads
     * the views it needs from these slots and from the tagged ones.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(2131361949, 10);
        sViewsWithIds.put(2131363051, 11);
        sViewsWithIds.put(2131361905, 12);
        sViewsWithIds.put(2131361922, 13);
        sViewsWithIds.put(2131362921, 14);
        sViewsWithIds.put(2131362809, 15);
        sViewsWithIds.put(2131362327, 16);
        sViewsWithIds.put(2131362621, 17);
    }

    // Bit 1: settings changed; bit 2: full rebind requested.
    public long mDirtyFlags;

    public SubtitleSettingsBindingImpl(@Nullable View root, @Nullable ImageView image, @Nullable TextView backgroundOpacityLabel, @Nullable SeekBar backgroundOpacitySeekBar, @Nullable TextView opacityLabel, @Nullable ImageView previewImage, @Nullable SeekBar fontSizeSeekBar, @Nullable SeekBar textOpacitySeekBar, @Nullable RecyclerView backgroundOptions, @Nullable RecyclerView shadowOptions, @Nullable RecyclerView fontList, @Nullable TextView fontLabel, @Nullable SwitchCompat backgroundSwitch, @Nullable SwitchCompat boldSwitch, @Nullable SwitchCompat shadowSwitch) {
        super(root, image, backgroundOpacityLabel, backgroundOpacitySeekBar, opacityLabel, previewImage, fontSizeSeekBar, textOpacitySeekBar, backgroundOptions, shadowOptions, fontList, fontLabel, backgroundSwitch, boldSwitch, shadowSwitch);
        // Tags the root with this binding so that ViewDataBinding can find the binding again from
        // its root view.
        setRootTag(root);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Snapshot and reset happen under one lock, so bits set by setSettings while the views are
        // being written are kept for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        AppPrefs settings = this.mSettings;
        boolean enableBackground = false;
        boolean subtitlesBold = false;
        int freetypeFontSizes = 0;
        boolean enableShadow = false;
        int freetypeBackgroundOpacity = 0;
        int freetypeOpacity = 0;
        int enableBackgroundVisibility = 0;
        int enableShadowVisibility = 0;

        // Either bit 1 or bit 2 triggers a full reread; there is no per-field tracking, so one
        // setSettings rewrites every view.
        if ((dirtyFlags & 3) != 0) {
            // With null settings the reads are skipped, and each value keeps its false or 0
            // initializer.
            if (settings != null) {
                // read settings.subtitlesBold
                subtitlesBold = settings.prefs.getBoolean("subtitlesBold", false);
                // read settings.enableBackground
                enableBackground = settings.prefs.getBoolean("enableBackground", false);
                // read settings.freetypeBackgroundOpacity
                freetypeBackgroundOpacity = settings.prefs.getInt("freetypeBackgroundOpacity", 50);
                // read settings.freetypeOpacity
                freetypeOpacity = settings.prefs.getInt("freetypeOpacity", 100);
                // read settings.enableShadow
                enableShadow = settings.prefs.getBoolean("enableShadow", false);
            }
            // Bits 8 and 4, and below them 32 and 16, mark the chosen background and shadow
            // branches in the local flags only; the visibilities come straight from the booleans.
            if ((dirtyFlags & 3) != 0) {
                if (enableBackground) {
                    dirtyFlags |= 8L;
                } else {
                    dirtyFlags |= 4L;
                }
            }
            if ((dirtyFlags & 3) != 0) {
                if (enableShadow) {
                    dirtyFlags |= 32L;
                } else {
                    dirtyFlags |= 16L;
                }
            }
            // read enableBackground ? View.VISIBLE : View.GONE
            enableBackgroundVisibility = enableBackground ? View.VISIBLE : View.GONE;
            // read enableShadow ? View.VISIBLE : View.GONE
            enableShadowVisibility = enableShadow ? View.VISIBLE : View.GONE;
            // Font size is read after the visibilities; with null settings it stays 0, so the font
            // size seek bar is given 0.
            if (settings != null) {
                // read settings.freetypeFontSizes
                freetypeFontSizes = settings.prefs.getInt("freetypeFontSizes", 20);
            }
        }
        // View writes happen only when a bit was set; a pass with zero flags leaves every view as
        // it was.
        if ((dirtyFlags & 3) != 0) {
            this.backgroundOpacityLabel.setVisibility(enableBackgroundVisibility);
            this.backgroundOpacitySeekBar.setVisibility(enableBackgroundVisibility);
            DialogUtils.setProgressIfChanged(this.backgroundOpacitySeekBar, freetypeBackgroundOpacity);
            DialogUtils.setProgressIfChanged(this.fontSizeSeekBar, freetypeFontSizes);
            DialogUtils.setProgressIfChanged(this.textOpacitySeekBar, freetypeOpacity);
            this.backgroundOptions.setVisibility(enableBackgroundVisibility);
            // shadowOptions and shadowSwitch both take enableShadow, so with the shadow off the
            // list is GONE.
            this.shadowOptions.setVisibility(enableShadowVisibility);
            CoroutineUtils.setChecked(this.backgroundSwitch, enableBackground);
            CoroutineUtils.setChecked(this.boldSwitch, subtitlesBold);
            CoroutineUtils.setChecked(this.shadowSwitch, enableShadow);
        }
    }

    /**
     * Any nonzero flag counts as pending work; read under the same lock that executeBindings() uses to clear it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    /**
     * Replaces all flags with bit 2 instead of OR-ing it in; because executeBindings() tests mask 3, this alone
     * makes it rewrite every view.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final void setSettings(@Nullable AppPrefs settings) {
        this.mSettings = settings;
        // Only the flag update is locked; mSettings is assigned before it, and notifyChange runs
        // before requestRebind.
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyChange();
        requestRebind();
    }
}
