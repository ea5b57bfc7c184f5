package com.evrevo.xtreamplayeranddownloader;

/* Left out (README): the data-binding compiler's generated mapper (this build does not run that compiler, and its base-adapters mapper and ViewDataBinding.mapBindings are not reachable from here); the subtitle-settings binding is built directly
import app.databinding.SubtitleSettingsBindingAltImpl;
import app.databinding.SubtitleSettingsBindingImpl;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

*/
/**
 * Maps the subtitle settings layout to its binding class, picking the portrait or landscape
 * variant from the root view's tag.
 */
/* (continued)
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_ACTIVITYSUBTITLESSETTINGS = 1;
*/
    /**
     * Layout resource id to the internal constant used by the switch below; only one layout is
     * registered.
     */
/* (continued)
    public static final SparseIntArray layoutIds = new SparseIntArray(1);
    static {
        layoutIds.put(R.layout.activity_subtitles_settings, LAYOUT_ACTIVITYSUBTITLESSETTINGS);
    }
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // Lets bindings from the base adapters library be resolved alongside this app's own.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding b(View view) {
        // Stays 0, and the method returns null, unless the layout was registered in the static
        // block.
        int localizedLayoutId = layoutIds.get(R.layout.activity_subtitles_settings);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // The tag is what tells the layout variants apart, so a view without one cannot be
            // bound.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case  LAYOUT_ACTIVITYSUBTITLESSETTINGS: {
                    // Portrait variant, bound with SubtitleSettingsBindingImpl; the landscape
                    // variant below uses the Alt class with the same slot layout.
                    if ("layout/activity_subtitles_settings_0".equals(tag)) {
                        // One slot per numbered view, indexes 0 to 17; each index must match the
                        // cast below it or the cast throws.
                        Object[] bindings = new Object[18];
                        ViewDataBinding.x(view, bindings, SubtitleSettingsBindingImpl.viewsWithIds, true);
                        ImageView imageView12 = (ImageView) bindings[12];
                        TextView textView6 = (TextView) bindings[6];
                        SeekBar seekBar7 = (SeekBar) bindings[7];
                        TextView textView13 = (TextView) bindings[13];
                        ImageView imageView10 = (ImageView) bindings[10];
                        TextView textView16 = (TextView) bindings[16];
                        SeekBar seekBar2 = (SeekBar) bindings[2];
                        TextView textView17 = (TextView) bindings[17];
                        SeekBar seekBar3 = (SeekBar) bindings[3];
                        RecyclerView recyclerView5 = (RecyclerView) bindings[5];
                        RecyclerView recyclerView9 = (RecyclerView) bindings[9];
                        RecyclerView recyclerView15 = (RecyclerView) bindings[15];
                        TextView textView14 = (TextView) bindings[14];
                        SwitchCompat switch4 = (SwitchCompat) bindings[4];
                        SwitchCompat switch1 = (SwitchCompat) bindings[1];
                        SwitchCompat switch8 = (SwitchCompat) bindings[8];
                        TextView textView11 = (TextView) bindings[11];
                        SubtitleSettingsBindingImpl binding = new SubtitleSettingsBindingImpl(view, imageView12,
                                textView6, seekBar7, textView13, imageView10, seekBar2, seekBar3, recyclerView5,
                                recyclerView9, recyclerView15, textView14, switch4, switch1, switch8);
                        // All 64 bits set, so every binding expression counts as dirty on the
                        // first pass.
                        binding.dirtyFlags = -1L;
                        // Child view tags are cleared once the views are held by the binding.
                        binding.imageView.setTag(null);
                        binding.textView.setTag(null);
                        binding.imageView2.setTag(null);
                        ((LinearLayout) bindings[0]).setTag(null);
                        binding.seekBar.setTag(null);
                        binding.seekBar2.setTag(null);
                        binding.recyclerView.setTag(null);
                        binding.textView2.setTag(null);
                        binding.switchView.setTag(null);
                        binding.switchView2.setTag(null);
                        // Keeps the binding on the root view under a fixed key so it can be looked
                        // up from the view later.
                        view.setTag(2131362183, binding);
                        binding.w();
                        return binding;
                    }
                    if ("layout-land/activity_subtitles_settings_0".equals(tag)) {
                        Object[] bindings = new Object[18];
                        ViewDataBinding.x(view, bindings, SubtitleSettingsBindingAltImpl.viewsWithIds, true);
                        ImageView imageView12 = (ImageView) bindings[12];
                        TextView textView6 = (TextView) bindings[6];
                        SeekBar seekBar7 = (SeekBar) bindings[7];
                        TextView textView13 = (TextView) bindings[13];
                        ImageView imageView10 = (ImageView) bindings[10];
                        TextView textView16 = (TextView) bindings[16];
                        SeekBar seekBar2 = (SeekBar) bindings[2];
                        TextView textView17 = (TextView) bindings[17];
                        SeekBar seekBar3 = (SeekBar) bindings[3];
                        RecyclerView recyclerView5 = (RecyclerView) bindings[5];
                        RecyclerView recyclerView9 = (RecyclerView) bindings[9];
                        RecyclerView recyclerView15 = (RecyclerView) bindings[15];
                        TextView textView14 = (TextView) bindings[14];
                        SwitchCompat switch4 = (SwitchCompat) bindings[4];
                        SwitchCompat switch1 = (SwitchCompat) bindings[1];
                        SwitchCompat switch8 = (SwitchCompat) bindings[8];
                        TextView textView11 = (TextView) bindings[11];
                        SubtitleSettingsBindingAltImpl binding = new SubtitleSettingsBindingAltImpl(view, imageView12,
                                textView6, seekBar7, textView13, imageView10, seekBar2, seekBar3, recyclerView5,
                                recyclerView9, recyclerView15, textView14, switch4, switch1, switch8);
                        binding.dirtyFlags = -1L;
                        binding.imageView.setTag(null);
                        binding.textView.setTag(null);
                        binding.imageView2.setTag(null);
                        ((LinearLayout) bindings[0]).setTag(null);
                        binding.seekBar.setTag(null);
                        binding.seekBar2.setTag(null);
                        binding.recyclerView.setTag(null);
                        binding.textView2.setTag(null);
                        binding.switchView.setTag(null);
                        binding.switchView2.setTag(null);
                        view.setTag(2131362183, binding);
                        binding.w();
                        return binding;
                    }
                    // A tag that names neither variant means the view and the registered layout
                    // disagree; failing here stops it from being bound to the wrong class.
                    throw new IllegalArgumentException("The tag for activity_subtitles_settings is invalid. Received: " + tag);
                }
            }
        }
        // The layout is not registered here.
        return null;
    }
}
*/
