/*
 * Adds every array element to a collection through a list view.
 */
package collections

import java.util.AbstractCollection

fun <T> addAllArray(collection: AbstractCollection<T>, elements: Array<T>) {
    collection.addAll(elements.asList())
}
