/*
 * Pairs a nullable title and an Int icon with a Fragment; all three are mutable.
 */
package com.evrevo.xtreamplayeranddownloader.catchup

import androidx.annotation.Keep
import androidx.fragment.app.Fragment

@Keep
class ModelFrag(
    var title: String?, var icon: Int, var fragment: Fragment
)
