package app.adapters

import app.databinding.MultiRootBinding
import com.smarteist.autoimageslider.SliderViewAdapter

/**
 * One slide of SlideshowAdapter; the binding's headerView is the image.
 */
class SlideViewHolder(val binding: MultiRootBinding) : SliderViewAdapter.ViewHolder(binding.root)
