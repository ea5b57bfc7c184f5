package app.settings.ui

import androidx.recyclerview.widget.RecyclerView
import app.databinding.CardItemBinding

/** A row of the home tabs list, holding its views. */
class SettingsViewHolder(val binding: CardItemBinding) : RecyclerView.ViewHolder(binding.root)
