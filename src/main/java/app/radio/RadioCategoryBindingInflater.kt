package app.radio

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.CountryItemBinding

/**
 * Builds a radio country row for the countries list.
 */
object RadioCategoryBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> CountryItemBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CountryItemBinding =
        CountryItemBinding.inflate(inflater, parent, attachToParent)
}
