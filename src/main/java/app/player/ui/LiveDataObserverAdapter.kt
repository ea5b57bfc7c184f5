/*
 * Wraps a function as a LiveData observer that passes each emitted value to it. Every branch in
 * every method does the same thing, so kind has no effect on behaviour. Equality and hashing both
 * come from the wrapped function, so two adapters around one function count as equal.
 */
package app.player.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer that forwards each value to [function].
 */
class LiveDataObserverAdapter(
    private val kind: Int,
    private val function: (Any?) -> Any?
) : Observer<Any?>, FunctionAdapter {

    /**
     * All branches are identical; the value is forwarded unchanged and the function's result is
     * discarded.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> function.invoke(value)
            1 -> function.invoke(value)
            2 -> function.invoke(value)
            3 -> function.invoke(value)
            else -> function.invoke(value)
        }
    }

    override fun getFunctionDelegate(): Function<*> =
        when (kind) {
            0 -> function
            1 -> function
            2 -> function
            3 -> function
            else -> function
        }

    /**
     * This matches any observer that is also a FunctionAdapter whose delegate equals this
     * function, even if it is not this class.
     */
    override fun equals(other: Any?): Boolean =
        when (kind) {
            0 -> other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate
            1 -> other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate
            2 -> other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate
            3 -> other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate
            else -> other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate
        }

    /**
     * Hashing only the function keeps this consistent with equals, so equal adapters hash alike.
     */
    override fun hashCode(): Int =
        when (kind) {
            0 -> function.hashCode()
            1 -> function.hashCode()
            2 -> function.hashCode()
            3 -> function.hashCode()
            else -> function.hashCode()
        }
}
