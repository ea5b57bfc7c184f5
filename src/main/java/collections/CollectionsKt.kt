/*
 * Helpers that build lists and give index bounds.
 */
package collections

fun <T> arrayListOf(vararg elements: T): ArrayList<T> =
    if (elements.isEmpty()) ArrayList() else ArrayList(elements.asList())

/**
 * An empty collection yields 0..-1, which is an empty range.
 */
fun indices(collection: Collection<*>): IntRange = IntRange(0, collection.size - 1)

fun <T> lastIndex(list: List<T>): Int {
    return list.size - 1
}

/**
 * A non-empty result is a fixed-size list view backed by the vararg array.
 */
fun <T> listOf(vararg elements: T): List<T> =
    if (elements.isNotEmpty()) elements.asList() else emptyList()

fun <T> mutableListOf(vararg elements: T): ArrayList<T> =
    if (elements.isEmpty()) ArrayList() else ArrayList(elements.asList())

fun throwIndexOverflow(): Nothing {
    throw ArithmeticException("Index overflow has happened.")
}
