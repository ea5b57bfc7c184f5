package app.coroutines

/* Left out (README): copy of kotlin's createCoroutineUnintercepted wrapper; its base ContinuationImpl is internal to the stdlib
import coroutine.base.ContinuationBase
import coroutine.context.Continuation2
import coroutine.context.ExecutionContext
import results.ResultChecks

/**
 * Runs [block] once with [receiver] and this continuation inside the given context,
 * then hands back the resumed result.
 */
class ScopedBlockContinuation(
    completion: Continuation2,
    context: ExecutionContext,
    val block: (Any?, Any?) -> Any?,
    val receiver: Continuation2,
) : ContinuationBase(completion, context) {
    var label = 0

    /**
     * This is a one-shot state machine. Label 0 runs the block and moves to 1, label 1 returns the
     * resumed result and moves to 2, and any later call throws. A failure result is rethrown at
     * either step.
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
