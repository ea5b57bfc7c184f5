/*
 * Wraps SettingParentItemCategoryBinding.inflate as a function object, so it can be passed
 * wherever an inflater for that row binding is expected.
 */
package parental.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.evrevo.xtreamplayeranddownloader.databinding.SettingParentItemCategoryBinding

object InflateCategoryBinding : (LayoutInflater, ViewGroup?, Boolean) -> SettingParentItemCategoryBinding {
    override fun invoke(inf: LayoutInflater, p: ViewGroup?, c: Boolean) = SettingParentItemCategoryBinding.inflate(inf, p, c)
}
