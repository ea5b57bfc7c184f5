/*
 * Previews the subtitle styling stored in AppPrefs. onCreate inflates the layout, hands the
 * binding the preference wrapper and attaches toggle and seek-bar listeners, each built with this
 * activity and an index. It then calls applySubtitleStyle once and wires the preview image's
 * click. applySubtitleStyle reads size, colors, opacities, background, shadow and bold from the
 * preferences, applies them to the sample label and bgLayout, and rebuilds the three color lists.
 */
package com.evrevo.xtreamplayeranddownloader

import app.adapters.SettingsListAdapter
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.databinding.SubtitleSettingsBinding
import app.ui.AppPrefs
import common.ColorItem
import app.ui.ColorOptionBinder
import app.ui.ColorPalette
import app.ui.PickedColorInflater
import app.ui.SubtitleSeekBarListener
import app.ui.SubtitleToggleListener
import app.dispatch2.ActionClickListener

class SubtitlesSettingsActivity : AppCompatActivity() {

    lateinit var prefsX: AppPrefs
    lateinit var binding: SubtitleSettingsBinding
    lateinit var subtitleTextView: TextView

    companion object {
        @JvmField
        val defaultValue: Int = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // prefsX is assigned before the binding and applySubtitleStyle, which both read it.
        prefsX = AppPrefs(this)

        binding = SubtitleSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        subtitleTextView = binding.fontLabel


        binding.setSettings(prefsX)


        binding.backgroundSwitch.setOnCheckedChangeListener(SubtitleToggleListener(this, 0))
        binding.shadowSwitch.setOnCheckedChangeListener(SubtitleToggleListener(this, 1))
        binding.fontSizeSeekBar.setOnSeekBarChangeListener(SubtitleSeekBarListener(this, 0))
        binding.textOpacitySeekBar.setOnSeekBarChangeListener(SubtitleSeekBarListener(this, 1))
        binding.backgroundOpacitySeekBar.setOnSeekBarChangeListener(SubtitleSeekBarListener(this, 2))
        binding.backgroundSwitch.setOnCheckedChangeListener(SubtitleToggleListener(this, 2))
        binding.shadowSwitch.setOnCheckedChangeListener(SubtitleToggleListener(this, 3))
        binding.boldSwitch.setOnCheckedChangeListener(SubtitleToggleListener(this, 4))
        applySubtitleStyle()
        binding.previewImage.setOnClickListener(ActionClickListener(this, 2))

    }
    fun applySubtitleStyle() {
        subtitleTextView.text = "Sample Subtitle Text"
        // The size preference defaults to 20. A float passed to textSize is taken as scaled
        // pixels, and the same value goes to both the sample label and bgLayout.
        subtitleTextView.textSize =
            prefsX.prefs.getInt("freetypeFontSizes", 20).toFloat()
        val textSize =
            prefsX.prefs.getInt("freetypeFontSizes", 20)
                .toFloat()
        binding.bgLayout.textSize = textSize
        // Color.parseColor throws IllegalArgumentException when a stored string is not a valid
        // color, and that exception would propagate out of onCreate.
        subtitleTextView.setTextColor(Color.parseColor(prefsX.getFreetypeFontSizeStr()))

        // Opacities are stored as whole percentages and divided by 100, so the text default 100
        // gives alpha 1.0 and the background default 50 gives 0.5. Alpha fades the whole view,
        // text included.
        val textOpacity =
            prefsX.prefs.getInt("freetypeOpacity", 100) / 100f
        val bgOpacity =
            prefsX.prefs.getInt("freetypeBackgroundOpacity", 50) / 100f
        subtitleTextView.alpha = textOpacity
        binding.bgLayout.alpha = bgOpacity
        val textC=Color.parseColor(prefsX.resolveFreetypeBackgroundColor())
        binding.bgLayout.setTextColor(textC)

        val bgC = Color.parseColor(prefsX.resolveFreetypeBackgroundColor())
        binding.bgLayout.setBackgroundColor(bgC)

        val layoutId = binding.bgLayout
        // With enableBackground off, which is the default, bgLayout is GONE and takes no layout
        // space.
        val visibility = if (prefsX.prefs.getBoolean("enableBackground", false)) View.VISIBLE else View.GONE
        layoutId.visibility = visibility

        // The shadow radius defaults to 0.05 with zero x and y offsets, so the shadow sits evenly
        // around the glyphs. A missing color string falls back to white.
        if (prefsX.prefs.getBoolean("enableShadow", false)) {
            val shadowRadius = prefsX.prefs.getFloat("freetypeShadowDistance", 0.05f)
            val shadowColor: String = prefsX.prefs.getString("freetypeShadowColor", "#FFFFFF") ?: "#FFFFFF"
            subtitleTextView.setShadowLayer(shadowRadius, 0f, 0f, Color.parseColor(shadowColor))
        }

        val isBold: Boolean = prefsX.prefs.getBoolean("subtitlesBold", false)
        if (isBold) {
            subtitleTextView.setTypeface(null, Typeface.BOLD)
            binding.bgLayout.setTypeface(null, Typeface.BOLD)
        } else {
            subtitleTextView.setTypeface(null, Typeface.NORMAL)
            binding.bgLayout.setTypeface(null, Typeface.NORMAL)
        }

        // The three adapters share the same palette and inflater and differ only in the
        // ColorOptionBinder index (0, 1, 2) and the list they are set on. Each call builds new
        // adapters and replaces the ones already set.
        val picker1Adapter : SettingsListAdapter<ColorItem> = SettingsListAdapter(
            ColorItem::class.java,
            PickedColorInflater.inflater
        );
        picker1Adapter.bindAction = ColorOptionBinder(this,0)
        picker1Adapter.setItems(ColorPalette.colors);
        binding.fontList.setAdapter(picker1Adapter);
        val picker2Adapter : SettingsListAdapter<ColorItem> = SettingsListAdapter(
            ColorItem::class.java,
            PickedColorInflater.inflater
        );
        picker2Adapter.bindAction = ColorOptionBinder(this,1)
        picker2Adapter.setItems(ColorPalette.colors);
        binding.backgroundOptions.setAdapter(picker2Adapter);
        val picker3Adapter : SettingsListAdapter<ColorItem> = SettingsListAdapter(
            ColorItem::class.java,
            PickedColorInflater.inflater
        );
        picker3Adapter.bindAction = ColorOptionBinder(this,2)
        picker3Adapter.setItems(ColorPalette.colors);
        binding.shadowOptions.setAdapter(picker3Adapter);
    }

}
