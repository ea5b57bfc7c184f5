package app.settings.ui

import android.widget.AdapterView

/** Base of the settings spinners' listeners: only a selection stores something. */
abstract class EpisodeClickCallback : AdapterView.OnItemSelectedListener {
    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
