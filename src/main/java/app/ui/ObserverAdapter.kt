/*
 * Adapts a one-argument function to a LiveData Observer, and each kind branch does the same thing,
 * so kind changes no behavior. Equality and hash depend only on the wrapped function. LiveData
 * compares observers with equals, so two adapters around the same function count as one observer
 * when observing or removing.
 */
package app.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer that delegates to a function and compares equal to any observer wrapping the same function.
class ObserverAdapter(val kind: Int, val function: (Any?) -> Any?) : Observer<Any?>, FunctionAdapter {
    /**
     * Kotlin uses this to compare SAM-converted lambdas, and equals below relies on it.
     */
    override fun getFunctionDelegate(): (Any?) -> Any? = when (kind) {
        0 -> function
        1 -> function
        2 -> function
        3 -> function
        4 -> function
        5 -> function
        else -> function
    }

    /**
     * The value is passed on unchanged, including null.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> function.invoke(value)
            1 -> function.invoke(value)
            2 -> function.invoke(value)
            3 -> function.invoke(value)
            4 -> function.invoke(value)
            5 -> function.invoke(value)
            else -> function.invoke(value)
        }
    }

    /**
     * An Observer that is not a FunctionAdapter is never equal, even if it behaves the same.
     */
    override fun equals(other: Any?): Boolean = when (kind) {
        0 -> other is Observer<*> && other is FunctionAdapter &&
                function == other.getFunctionDelegate()
        1 -> other is Observer<*> && other is FunctionAdapter &&
                function == other.getFunctionDelegate()
        2 -> other is Observer<*> && other is FunctionAdapter &&
                function == other.getFunctionDelegate()
        3 -> other is Observer<*> && other is FunctionAdapter &&
                function == other.getFunctionDelegate()
        4 -> other is Observer<*> && other is FunctionAdapter &&
                function == other.getFunctionDelegate()
        5 -> other is Observer<*> && other is FunctionAdapter &&
                function == other.getFunctionDelegate()
        else -> other is Observer<*> && other is FunctionAdapter &&
                function == other.getFunctionDelegate()
    }

    /**
     * It uses the function's hash, which keeps it in line with equals.
     */
    override fun hashCode(): Int = when (kind) {
        0 -> function.hashCode()
        1 -> function.hashCode()
        2 -> function.hashCode()
        3 -> function.hashCode()
        4 -> function.hashCode()
        5 -> function.hashCode()
        else -> function.hashCode()
    }
}
