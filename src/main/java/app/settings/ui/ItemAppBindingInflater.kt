package app.settings.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.ItemAppBinding

/** Exposes the ViewBinding `inflate` function of `ItemAppBinding` as a reusable reference. */
internal object ItemAppBindingInflater {
    /** ViewBinding inflater for `ItemAppBinding`. */
    val INSTANCE: (LayoutInflater, ViewGroup?, Boolean) -> ItemAppBinding =
        ItemAppBinding::inflate
}
