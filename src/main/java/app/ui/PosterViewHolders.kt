package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.CardConstraintBinding
import com.evrevo.xtreamplayeranddownloader.R
import com.google.android.material.imageview.ShapeableImageView

/**
 * The poster cells of the movie, series and cast lists: a poster, its name and a favourite mark.
 * A cell of a horizontal row has a fixed width; a grid or list cell fills its column.
 */
private fun ViewGroup.posterBinding(layoutId: Int, kind: Int): CardConstraintBinding {
    val view = LayoutInflater.from(context).inflate(layoutId, this, false)
    return CardConstraintBinding(
        view as ConstraintLayout,
        view.findViewById<ImageView>(R.id.favoriteMark),
        view.findViewById<ShapeableImageView>(R.id.poster),
        view.findViewById<TextView>(R.id.posterName),
        kind
    )
}

fun ViewGroup.createCellViewHolder(): CounterCellViewHolder =
    CounterCellViewHolder(posterBinding(R.layout.item_poster_cell, 0))

fun ViewGroup.createRowViewHolder(): CounterRowViewHolder =
    CounterRowViewHolder(posterBinding(R.layout.item_poster_grid, 1))

fun ViewGroup.createCounterViewHolder(): CounterViewHolder =
    CounterViewHolder(posterBinding(R.layout.item_poster_grid, 2))
