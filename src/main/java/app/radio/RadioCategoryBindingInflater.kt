package app.radio

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.CountryItemBinding
import java.io.Serializable

/**
 * Builds a radio country row for the countries list (SettingsListAdapter keeps the factory as a
 * Serializable).
 */
object RadioCategoryBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> CountryItemBinding, Serializable {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CountryItemBinding =
        CountryItemBinding.inflate(inflater, parent, attachToParent)
}
