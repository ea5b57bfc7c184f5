package coroutine.context

/* Left out (README): copy of kotlin's internal CombinedContext; the code uses CoroutineContext.plus, which builds it
import java.io.Serializable

/**
 * Coinductive model of persistent sets of [Context2] elements.
 * Implemented as a pair of an element and the residual context.
 */
class CombinedContext(
    val element: ContextElement,
    val left: Context2
) : Context2, Serializable {

    /**
     * Walks the left chain in a loop, so deep contexts do not grow the call stack. The innermost
     * left is a single element.
     */
    override fun get(key: ContextKey): ContextElement? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next[key]
            }
        }
    }

    override fun fold(initial: Any?, operation: (Any?, ContextElement) -> Any?): Any? {
        // The left side is folded first, so operation sees elements from innermost to outermost.
        return operation(left.fold(initial, operation), element)
    }

    override fun minusKey(key: ContextKey): Context2 {
        // If this node holds the key, dropping it leaves just left.
        element[key]?.let { return left }
        return left.minusKey(key).let {
            when {
                // Returns the same instance when nothing was removed, so callers can compare by
                // identity.
                it === left -> this
                // A lone remaining element is itself a context, so no node is built around an
                // empty side.
                it === EmptyContext -> element
                else -> CombinedContext(element, it)
            }
        }
    }

    private fun size(): Int {
        var cur = this
        // Counting starts at 2 because a node holds one element and the innermost left holds
        // another.
        var size = 2
        while (true) {
            cur = cur.left as? CombinedContext ?: return size
            size++
        }
    }

    private fun contains(element: ContextElement): Boolean =
        get(element.key) == element

    private fun containsAll(context: CombinedContext): Boolean {
        var cur = context
        while (true) {
            if (!contains(cur.element)) return false
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return contains(next as ContextElement)
            }
        }
    }

    /**
     * Two contexts are equal when they hold the same number of elements and each is found by key
     * in the other, in any order.
     */
    override fun equals(other: Any?): Boolean =
        this === other ||
            other is CombinedContext &&
            other.size() == size() && other.containsAll(this)

    /**
     * This is the sum of element hashes, so it ignores order, as equals does.
     */
    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun toString(): String =
        "[" + fold("",
            ContextCombiner.stringFolder
        ) + "]"

    override fun plus(context: Context2): Context2 =
        if (context == EmptyContext) this else
            context.fold(this, ContextCombiner.plusFolder) as Context2
}
*/
