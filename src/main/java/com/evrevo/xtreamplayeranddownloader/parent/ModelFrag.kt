/*
 * Holds one pager page: a nullable title, an icon resource id and the fragment shown for it.
 */
package com.evrevo.xtreamplayeranddownloader.parent

import androidx.annotation.Keep
import androidx.fragment.app.Fragment

@Keep
class ModelFrag(
    var title: String?,
    var icon: Int,
    var fragment: Fragment
)
