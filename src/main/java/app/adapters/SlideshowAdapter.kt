/*
 * Supplies image URLs to an auto image slider, one slide per entry in imageUrls. Each slide is
 * inflated with a required header view. That view gets a random Ken Burns transition when it is a
 * KenBurnsView and serves as the Glide target. submitImages passes a new list to SlideListLoader
 * in a main-thread coroutine.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.databinding.MultiRootBinding
import com.bumptech.glide.Glide
import com.flaviofaria.kenburnsview.KenBurnsView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.view.View
import androidx.viewbinding.ViewBindings
import com.flaviofaria.kenburnsview.RandomTransitionGenerator
import com.smarteist.autoimageslider.SliderViewAdapter

class SlideshowAdapter : SliderViewAdapter<SliderViewAdapter.ViewHolder>() {

    val imageUrls = ArrayList<String>()

    override fun onCreateViewHolder(parent: ViewGroup): SliderViewAdapter.ViewHolder {
        // The layout is inflated without a parent. A missing header view throws
        // NullPointerException with the id's resource name.
        val view = LayoutInflater.from(parent.context).inflate(2131558586, null, false)
        val headerView = ViewBindings.findChildViewById<View>(view, 2131362403)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131362403)
            )
        val layout = view as FrameLayout
        val binding = MultiRootBinding(1, headerView, layout)
        return SlideViewHolder(binding)
    }

    override fun getCount(): Int {
        return imageUrls.size
    }

    override fun onBindViewHolder(holder: SliderViewAdapter.ViewHolder, position: Int) {
        val groupHolder = holder as SlideViewHolder
        val binding = groupHolder.binding
        val view = binding.headerView

        // Each bind picks a new random duration and interpolator from KenBurnsDefaults, so
        // rebinding the same slide can change its motion.
        if (view is KenBurnsView) {
            // Pick a random duration and interpolator for the Ken Burns transition
            val duration = KenBurnsDefaults.durations.random()
            val interpolator = KenBurnsDefaults.interpolators.random()

            val generator = RandomTransitionGenerator(duration, interpolator)
            view.setTransitionGenerator(generator)
        }

        val imageUrl = imageUrls[position]

        // KenBurnsView is tested first; the ImageView branch serves other image views, and any
        // other view type gets no image.
        if (view is KenBurnsView) {
            val request = Glide.with(binding.container).load(imageUrl)
            request.into(view)
        } else if (view is ImageView) {
            val request = Glide.with(binding.container).load(imageUrl)
            request.into(view)
        }
    }

    fun submitImages(images: List<String>) {
        CoroutineScope(Dispatchers.Main).launch(
            block = SlideListLoader(this@SlideshowAdapter, images as ArrayList<String>)
        )
    }
}
