package app.coroutines

/* Left out (README): copy of kotlin's createCoroutineUnintercepted wrapper; its base RestrictedContinuationImpl is internal to the stdlib
import coroutine.base.RestrictedContinuationBase
import coroutine.context.Continuation2
import results.ResultChecks

/**
 * Runs [block] once with [receiver] and this continuation, then hands back the resumed result.
 */
class ReceiverBlockContinuation(
    completion: Continuation2,
    val receiver: Continuation2,
    val block: (Any?, Any?) -> Any?,
) : RestrictedContinuationBase(completion) {
    var label = 0

    /**
     * Label 0 runs the block and moves to 1. Label 1 returns the resumed result and moves to 2.
     * Any later call throws. A failed result throws before the block runs.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val state = label
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("This coroutine had already completed")
            }
            label = 2
            ResultChecks.throwOnFailure(result)
            return result
        }
        label = 1
        ResultChecks.throwOnFailure(result)
        return block.invoke(receiver, this)
    }
}
*/
