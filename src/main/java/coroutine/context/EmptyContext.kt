package coroutine.context

/* Left out (README): copy of kotlin's EmptyCoroutineContext; its interface (CoroutineContext, with a generic get) is not the one copied here, and the public kotlin.coroutines.EmptyCoroutineContext is what the code uses
import java.io.Serializable

/**
 * An empty coroutine context.
 */
object EmptyContext : Context2, Serializable {
    override fun get(key: ContextKey): ContextElement? = null
    /**
     * There are no elements, so fold returns initial unchanged.
     */
    override fun fold(initial: Any?, operation: (Any?, ContextElement) -> Any?): Any? = initial
    /**
     * Adding anything to the empty context yields that context itself.
     */
    override fun plus(context: Context2): Context2 = context
    override fun minusKey(key: ContextKey): Context2 = this
    override fun hashCode(): Int = 0
    override fun toString(): String = "EmptyCoroutineContext"
}
*/
