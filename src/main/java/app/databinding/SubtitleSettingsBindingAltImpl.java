/*
 * Connects a subtitle settings layout to an AppPrefs. setSettings stores the prefs and sets bit 1,
 * invalidateAll resets the flags to bit 2, and both call requestRebind so that executeBindings
 * runs later. That pass takes and clears the flags under the lock and, if either bit was set,
 * writes the preference values into the switches, the seek bars and the background and shadow
 * visibilities. With null settings every value stays false or 0, which hides the background and
 * shadow views and sets the seek bars to 0.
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

public final class SubtitleSettingsBindingAltImpl extends SubtitleSettingsBinding {

    /**
     * Maps eight view IDs to slots 10 to 17 of the array built by mapBindings; the contents match
     * the map in SubtitleSettingsBindingImpl.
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

    /**
     * Only forwards the views to the superclass, which keeps all of them except image.
     */
    public SubtitleSettingsBindingAltImpl(@Nullable View root, @Nullable ImageView image, @Nullable TextView backgroundOpacityLabel, @Nullable SeekBar backgroundOpacitySeekBar, @Nullable TextView opacityLabel, @Nullable ImageView previewImage, @Nullable SeekBar fontSizeSeekBar, @Nullable SeekBar textOpacitySeekBar, @Nullable RecyclerView backgroundOptions, @Nullable RecyclerView shadowOptions, @Nullable RecyclerView fontList, @Nullable TextView fontLabel, @Nullable SwitchCompat backgroundSwitch, @Nullable SwitchCompat boldSwitch, @Nullable SwitchCompat shadowSwitch) {
        super(root, image, backgroundOpacityLabel, backgroundOpacitySeekBar, opacityLabel, previewImage, fontSizeSeekBar, textOpacitySeekBar, backgroundOptions, shadowOptions, fontList, fontLabel, backgroundSwitch, boldSwitch, shadowSwitch);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Flags are copied and zeroed in one locked step, so a setSettings during this pass leaves
        // new bits for a later pass instead of losing them.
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

        // Mask 3 takes bit 1 or bit 2; for example, right after invalidateAll the flags are 2, 2 &
        // 3 is 2, and every value is reread.
        if ((dirtyFlags & 3) != 0) {
            // Defaults apply per key when absent: bold, background and shadow false, background
            // opacity 50, text opacity 100.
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
            // Sets bit 8 when the background is on and bit 4 when it is off, in the local copy
            // only.
            if ((dirtyFlags & 3) != 0) {
                if (enableBackground) {
                    dirtyFlags |= 8L;
                } else {
                    dirtyFlags |= 4L;
                }
            }
            // Does the same for the shadow, with bits 32 and 16.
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
            // Font size defaults to 20 when the key is absent and stays 0 with null settings.
            if (settings != null) {
                // read settings.freetypeFontSizes
                freetypeFontSizes = settings.prefs.getInt("freetypeFontSizes", 20);
            }
        }
        // With neither bit set, the pass writes nothing to the views.
        if ((dirtyFlags & 3) != 0) {
            // The background's label, seek bar and option list share one visibility, so they
            // appear and hide together.
            this.backgroundOpacityLabel.setVisibility(enableBackgroundVisibility);
            this.backgroundOpacitySeekBar.setVisibility(enableBackgroundVisibility);
            DialogUtils.setProgressIfChanged(this.backgroundOpacitySeekBar, freetypeBackgroundOpacity);
            DialogUtils.setProgressIfChanged(this.fontSizeSeekBar, freetypeFontSizes);
            DialogUtils.setProgressIfChanged(this.textOpacitySeekBar, freetypeOpacity);
            this.backgroundOptions.setVisibility(enableBackgroundVisibility);
            this.shadowOptions.setVisibility(enableShadowVisibility);
            CoroutineUtils.setChecked(this.backgroundSwitch, enableBackground);
            CoroutineUtils.setChecked(this.boldSwitch, subtitlesBold);
            CoroutineUtils.setChecked(this.shadowSwitch, enableShadow);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which drops any pending bit 1; bit 2 alone still passes
            // mask 3.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final void setSettings(@Nullable AppPrefs settings) {
        // mSettings is written before and outside the lock; only the flag update is synchronized,
        // and notifyChange runs before the rebind request.
        this.mSettings = settings;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyChange();
        requestRebind();
    }
}
