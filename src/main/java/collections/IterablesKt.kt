package collections

/** Size of the iterable if it is a collection, otherwise a default guess of 10. */
fun collectionSizeOrDefault(iterable: Iterable<*>): Int {
    // The result is only a sizing hint; a non-collection may yield any number of elements.
    return if (iterable is Collection<*>) iterable.size else 10
}
