/*
 * Builds insertion-ordered maps sized so their entries fit without rehashing.
 */
package collections

/** Initial hash map capacity that holds [expectedSize] entries without resizing. */
fun mapCapacity(expectedSize: Int): Int {
    if (expectedSize < 0) return expectedSize

    val i = expectedSize
    return when {
        i < 3 -> expectedSize + 1
        // This divides by the default 0.75 load factor; for 10 entries, 10 / 0.75 + 1 = 14.33,
        // which gives capacity 14.
        i < 1073741824 -> (expectedSize / 0.75f + 1.0f).toInt()
        else -> Integer.MAX_VALUE
    }
}

fun <K, V> mapOf(vararg pairs: Pair<K, V>): Map<K, V> {
    if (pairs.size > 0)
        return pairs.toMap(LinkedHashMap<K, V>(mapCapacity(pairs.size)))
    return emptyMap()
}

fun <K, V> toMap(list: ArrayList<Pair<K, V>>): Map<K, V> {
    return when (list.size) {
        0 -> emptyMap()
        // A single pair becomes an immutable singleton map.
        1 -> java.util.Collections.singletonMap(list[0].first, list[0].second)
        else -> list.toMap(LinkedHashMap<K, V>(mapCapacity(list.size)))
    }
}

fun <K, V> toSingletonMap(map: LinkedHashMap<K, V>): Map<K, V> {

    // The map must hold at least one entry, and only the first is kept; an empty map makes next()
    // throw NoSuchElementException.
    val iterator = map.entries.iterator()
    val next = iterator.next()
    val singleton = java.util.Collections.singletonMap<K, V>(next.key, next.value)

    return singleton
}
