package app.adapters

/**
 * Hands the home slider its items (movies and series) and redraws its slides.
 */
class SliderLoader(
    private val adapter: ChannelListState,
    private val items: ArrayList<Any>
) {
    operator fun invoke() {
        adapter.items = items
        adapter.notifyDataSetChanged()
    }
}
