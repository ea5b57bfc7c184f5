package coroutine.context

/* Left out (README): copy of kotlin's CoroutineContext.plus folding lambdas; internal to the stdlib (the code uses CoroutineContext.plus)
/**
 * kind 0 folds elements into a comma-separated string. Any other kind folds them into a context,
 * where an incoming element replaces one with the same key.
 */
class ContextCombiner(val kind: Int) :
    Function2<Any?, ContextElement, Any?> {

    companion object {
        val stringFolder = ContextCombiner(0)
        val plusFolder = ContextCombiner(1)
    }

    override fun invoke(selfAny: Any?, it: ContextElement): Any? {
        return when (kind) {

            0 -> selfAny.let { self ->
                self as String
                // The first element gets no leading separator, so starting from "" gives "a, b".
                if (self.isEmpty()) it.toString()
                else "$self, $it"
            }

            else -> selfAny.let { self ->
                self as Context2
                val incoming = it
                self.minusKey(incoming.key).let { removed ->
                    when {
                        // Nothing else remained, so the incoming element alone is the result.
                        removed == EmptyContext -> incoming
                        else -> {
                            // An interceptor, if present, is moved to the outermost position
                            val interceptor = removed[InterceptorKey] as Interceptor?
                            if (interceptor == null) CombinedContext(incoming, removed)
                            else {
                                val leftOfSelf = removed.minusKey(InterceptorKey)
                                // With no other elements left, the result pairs only the
                                // interceptor and the incoming element.
                                if (leftOfSelf == EmptyContext) CombinedContext(interceptor, incoming)
                                else CombinedContext(interceptor,
                                    CombinedContext(incoming, leftOfSelf))
                            }
                        }
                    }
                }
            }
        }
    }
}
*/
