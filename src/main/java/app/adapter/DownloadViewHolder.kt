package app.adapter

import androidx.recyclerview.widget.RecyclerView
import app.databinding.LargeCardBinding

/** A download card (large_card). */
class DownloadViewHolder(val binding: LargeCardBinding) : RecyclerView.ViewHolder(binding.root)
