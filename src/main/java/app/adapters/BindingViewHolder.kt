package app.adapters

import androidx.recyclerview.widget.RecyclerView
import O1.a_2

/**
 * Keeps the binding so `bindAction` receives it back. The item view is the binding's root.
 */
class BindingViewHolder(val binding: a_2) : RecyclerView.ViewHolder(binding.root)
