package app.adapters

import kotlinx.coroutines.CoroutineScope

/**
 * Runs on the main thread: the slideshow shows the given images in place of the old ones.
 */
class SlideListLoader(
    private val adapter: SlideshowAdapter,
    private val images: ArrayList<String>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        adapter.imageUrls.clear()
        adapter.imageUrls.addAll(images)
        adapter.notifyDataSetChanged()
    }
}
