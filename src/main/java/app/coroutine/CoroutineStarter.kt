@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

/**
 * Utility for starting a suspendable function immediately in the current thread,
 * delivering its result to the given continuation
 * */
object CoroutineStarter {

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <R, T> startCoroutine(
        block: suspend R.() -> T,
        receiver: R,
        completion: Continuation<T>
    ) {
        // The probed continuation is the one resumed, so creation and completion are reported as
        // one coroutine to the debug probes.
        val actualCompletion = probeCoroutineCreated(completion)
        val result = try {
            val context = completion.context
            // The completion's context elements are installed on this thread only while the block
            // runs, and restored even if it throws.
            val oldValue = updateThreadContext(context, null)
            try {
                (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, actualCompletion)
            } finally {
                restoreThreadContext(context, oldValue)
            }
        } catch (e: Throwable) {
            actualCompletion.resumeWith(Result.failure(e))
            return
        }
        // A suspended block resumes the completion by itself later
        if (result === COROUTINE_SUSPENDED) {
            return
        }
        actualCompletion.resumeWith(Result.success(result as T))
    }
}
