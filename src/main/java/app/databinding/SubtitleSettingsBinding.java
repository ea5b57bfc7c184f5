package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.AppPrefs;
import androidx.databinding.ViewDataBinding;
import com.evrevo.xtreamplayeranddownloader.R;

// Data-bound subtitle settings layout; implementations bind its views to an AppPrefs instance.
public abstract class SubtitleSettingsBinding extends ViewDataBinding {
    public static final int DEFAULT_STATE;

    static {
        DEFAULT_STATE = 0;
    }

    /**
     * May be null; the implementations then leave every value at false or 0 instead of reading
     * preferences.
     */
    @Nullable
    public AppPrefs mSettings;

    // The SeekBar for the background opacity of the subtitles.
    @NonNull
    public final SeekBar backgroundOpacitySeekBar;

    // The label for the background opacity of the subtitles.
    @NonNull
    public final TextView backgroundOpacityLabel;

    // The SeekBar for the subtitle font size.
    @NonNull
    public final SeekBar fontSizeSeekBar;

    // The SeekBar for the opacity of the subtitles.
    @NonNull
    public final SeekBar textOpacitySeekBar;

    @NonNull
    public final TextView opacityLabel;

    @NonNull
    public final ImageView previewImage;

    // Shown only when the background is enabled.
    @NonNull
    public final RecyclerView backgroundOptions;

    // Shown only when the shadow is enabled.
    @NonNull
    public final RecyclerView shadowOptions;

    @NonNull
    public final RecyclerView fontList;

    @NonNull
    public final TextView fontLabel;

    // Reflects whether the subtitles are displayed with a background.
    @NonNull
    public final SwitchCompat backgroundSwitch;

    // Reflects whether the font is bold.
    @NonNull
    public final SwitchCompat boldSwitch;

    // Reflects whether the subtitles are displayed with a shadow.
    @NonNull
    public final SwitchCompat shadowSwitch;

    // The background block behind the sample subtitle in the preview.
    public TextView bgLayout;

    /**
     * root goes to the superclass constructor; every other view is stored as given. Order matters:
     * backgroundOpacityLabel comes before its SeekBar, and the three RecyclerViews come before
     * fontLabel and the switches.
     */
    public SubtitleSettingsBinding(View root, ImageView image, TextView backgroundOpacityLabel,
            SeekBar backgroundOpacitySeekBar, TextView opacityLabel, ImageView previewImage, SeekBar fontSizeSeekBar,
            SeekBar textOpacitySeekBar, RecyclerView backgroundOptions, RecyclerView shadowOptions,
            RecyclerView fontList, TextView fontLabel, SwitchCompat backgroundSwitch, SwitchCompat boldSwitch,
            SwitchCompat shadowSwitch) {
        super((Object) null, root, 0);
        this.backgroundOpacityLabel = backgroundOpacityLabel;
        this.backgroundOpacitySeekBar = backgroundOpacitySeekBar;
        this.opacityLabel = opacityLabel;
        this.previewImage = previewImage;
        this.fontSizeSeekBar = fontSizeSeekBar;
        this.textOpacitySeekBar = textOpacitySeekBar;
        this.backgroundOptions = backgroundOptions;
        this.shadowOptions = shadowOptions;
        this.fontList = fontList;
        this.fontLabel = fontLabel;
        this.backgroundSwitch = backgroundSwitch;
        this.boldSwitch = boldSwitch;
        this.shadowSwitch = shadowSwitch;
    }

    /**
     * Inflates the layout and binds its views: index 0 is the root, 1 to 9 the views tagged binding_N,
     * 10 to 17 the views with the ids of SubtitleSettingsBindingImpl.sViewsWithIds.
     */
    public static SubtitleSettingsBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_subtitles_settings, null, false);
        Object[] v = mapBindings(null, root, 18, null, SubtitleSettingsBindingImpl.sViewsWithIds);
        SubtitleSettingsBindingImpl binding = new SubtitleSettingsBindingImpl(root, (ImageView) v[12],
                (TextView) v[6], (SeekBar) v[7], (TextView) v[13], (ImageView) v[10], (SeekBar) v[2],
                (SeekBar) v[3], (RecyclerView) v[5], (RecyclerView) v[9], (RecyclerView) v[15], (TextView) v[14],
                (SwitchCompat) v[4], (SwitchCompat) v[1], (SwitchCompat) v[8]);
        binding.bgLayout = root.findViewById(R.id.bgLayout);
        binding.invalidateAll();
        return binding;
    }

    /**
     * Implementations store the reference, mark the settings dirty and schedule a rebind; null is
     * accepted and rebinds to the zero/false state.
     */
    public abstract void setSettings(@Nullable AppPrefs settings);

    // No observable fields or variables are bound; the settings come through setSettings.
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
