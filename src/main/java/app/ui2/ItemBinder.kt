/*
 * Binds list rows and handles picks for several screens through one callable whose selector picks
 * the branch and fixes how its three untyped arguments are read. Selectors 1 to 4 fill a row
 * binding from a country, radio station, installed package name or TV setting, and attach click
 * handlers tied to the owning activity. Selector 0 and any other value instead take a stream list
 * plus an index and act on the hosting activity. Each branch casts both the arguments and the
 * activity, so a caller must pair the selector with matching argument types and host screen, or a
 * ClassCastException is thrown.
 */
package app.ui2

import app.ui.BaseActivity2
import app.ui.DialogUtils

import app.databinding.ItemAppBinding
import app.databinding.CountryItemBinding
import com.evrevo.xtreamplayeranddownloader.databinding.ItemSettingBinding
import com.evrevo.xtreamplayeranddownloader.databinding.ItemRadioStationBinding

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.View

import com.bumptech.glide.Glide
import com.evrevo.xtreamplayeranddownloader.database.LiveTvStream
import com.evrevo.xtreamplayeranddownloader.multiscreen.PickActivity
import com.evrevo.xtreamplayeranddownloader.radio.Country
import com.evrevo.xtreamplayeranddownloader.radio.RadioCatsActivity
import com.evrevo.xtreamplayeranddownloader.radio.RadioStation
import com.evrevo.xtreamplayeranddownloader.radio.StationsActivity
import com.evrevo.xtreamplayeranddownloader.settings.AppPickerActivity
import com.evrevo.xtreamplayeranddownloader.settings.SettingTv
import com.evrevo.xtreamplayeranddownloader.settings.TvSettingsActivity
import com.evrevo.xtreamplayeranddownloader.vionPlayer.TVPlayerActivity

import app.adapters.ItemClickListener
import app.adapters.ItemLongClickListener
import app.dispatch2.ActionClickListener2
import app.settings.ui.SettingsClickListener2
import unnamed.ClickDispatcher

class ItemBinder(
    private val activity: BaseActivity2,
    private val selector: Int
) : (Any, Any, Any) -> Unit {
    /**
     * The arguments are positional by contract, not by their names. For selector 0 and the else
     * branch, holder is the stream list, item is the index and position is a string. The row
     * branches get the binding, the model and the adapter position.
     */
    override fun invoke(holder: Any, item: Any, position: Any) {
        when (selector) {
            0 -> {
                val items = holder as List<LiveTvStream>
                val p = item as Int
                val type = position as String
                // Packs the chosen stream into the result Intent; setResult runs before finish so
                // the caller receives RESULT_OK together with this bundle.
                val result = Intent().putExtras(items[p].toBundle())
                (activity as PickActivity).apply {
                    setResult(Activity.RESULT_OK, result)
                    finish()
                }
            }

            1 -> {
                val binding = holder as CountryItemBinding
                val cat = item as Country
                val position = position as Int
                with(binding) {
                    nameView.text = cat.name
                    nameView.isSelected = true
                    // A count above -1 is shown as text, while -1 or lower throws inside
                    // runCatching and falls back to an empty string, so 12 shows "12" and -1 shows
                    // nothing.
                    countView.text = runCatching { cat.stationcount.takeIf { it > -1 }
                        ?.toString() ?: throw Exception("count was null") }
                        .getOrDefault("")
                    container.setOnClickListener(ActionClickListener2(
                        activity as RadioCatsActivity, 8, cat,
                        this
                    ))
                }
            }

            2 -> {
                val binding = holder as ItemRadioStationBinding
                val station = item as RadioStation
                val position = position as Int
                with(binding) {
                    nameView.text = station.name
                    nameView.isSelected = true
                    // Clearing the drawable first keeps a recycled row from showing the previous
                    // station's logo while Glide loads the new favicon.
                    logoView.setImageDrawable(null)
                    favoriteView.visibility = if (station.isFavorite) View.VISIBLE else View.GONE
                    Glide.with(root).load(station.favicon).placeholder(2131231360).into(logoView)
                    // Both listeners capture this row's position at bind time, so the activity
                    // receives the index the row had when it was bound.
                    root.setOnClickListener(
                        ItemClickListener(position, 2, activity as StationsActivity))
                    root.setOnLongClickListener(
                        ItemLongClickListener(station, activity as StationsActivity, position, 1))
                }
            }

            3 -> {
                val binding = holder as ItemAppBinding
                val pkg = item as String
                val position = position as Int
                with(binding) {
                    val context: Context = activity as AppPickerActivity
                    // getApplicationInfo throws NameNotFoundException for a package that is not
                    // installed, and nothing in this branch catches it.
                    val appInfo = context.packageManager.getApplicationInfo(pkg, 0)
                    val label = context.packageManager.getApplicationLabel(appInfo).toString()
                    val icon: Drawable? = context.packageManager.getApplicationIcon(appInfo)
                    iconView.setImageDrawable(icon)
                    labelView.text = label
                    root.setOnClickListener(ClickDispatcher(25, context, pkg))
                }
            }

            4 -> {
                val binding = holder as ItemSettingBinding
                val item = item as SettingTv
                val position = position as Int
                with(binding) {
                    item.icon.also { icon ->
                        titleView.text = item.name
                        iconView.setImageResource(icon)
                        // A null color clears the tint, so a recycled row does not keep the tint
                        // of the setting it showed before.
                        item.color?.let { color ->
                            iconView.imageTintList = ColorStateList.valueOf(color)
                        } ?: run {
                            iconView.imageTintList = null
                        }
                        // The setting's tag is copied onto both the root and the clickable
                        // container, so code reading either view finds the same tag.
                        root.tag = item.tag
                        container.tag = item.tag
                        // The premium badge is never shown
                        item.isPremium
                        premiumView.visibility = View.GONE
                        container.setOnClickListener(
                            SettingsClickListener2(activity as TvSettingsActivity, 1)
                        )
                    }
                }
            }

            else -> {
                val channels = holder as List<LiveTvStream>
                val index = item as Int
                val category = position as String
                (activity as TVPlayerActivity).apply {
                    // Category, channel list and position are all assigned before
                    // playCurrentChannel is called, so playback starts with the new list and index
                    // already in place.
                    parentCategoryId = category
                    this.channels = channels as ArrayList<LiveTvStream>
                    channelPosition = index
                    playCurrentChannel()
                    hideControls()
                    // The track picker opens only when a current stream exists; with none, the
                    // channel still changes but no dialog appears.
                    currentStream?.let {
                        DialogUtils.showTrackPicker(this, it.name)
                    }
                }
            }
        }
    }
}
