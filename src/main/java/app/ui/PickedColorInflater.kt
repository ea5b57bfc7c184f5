package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.evrevo.xtreamplayeranddownloader.R

/** Inflates one colour of a subtitle palette list (item_color: a swatch that names its colour). */
object PickedColorInflater {
    @JvmField
    val inflater: (LayoutInflater, ViewGroup, Boolean) -> ViewBinding = { inflater, parent, attach ->
        val view = inflater.inflate(R.layout.item_color, parent, attach)
        ViewBinding { view }
    }
}
