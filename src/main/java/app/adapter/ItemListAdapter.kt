package app.adapter

/** A list whose rows hand their item to one of two actions (see ItemClickListener). */
interface ItemListAdapter {
    val items: List<Any>
    val primaryAction: (Any?) -> Any?
    val secondaryAction: (Any?) -> Any?
}
