@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package androidx.datastore.core

import java.util.LinkedHashSet
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

/** Continuation of transformAndWrite; its fields keep the locals alive across suspension points. */
@DebugMetadata(
    sourceFile = "SingleProcessDataStore.kt",
    lineNumbers = [402, 410],
    methodName = "transformAndWrite",
    className = "androidx.datastore.core.SingleProcessDataStore"
)
class y(
    @JvmField val e: p<Any>,
    completion: Continuation<in y>?
) : ContinuationImpl(completion as Continuation<Any?>?) {
    @JvmField
    var a: p<*>? = null

    @JvmField
    var b: Any? = null

    @JvmField
    var c: Any? = null

    @JvmField
    var f: Int = 0

    @JvmField
    var d: Any? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Keeps the outcome of the awaited call, success or failure, for the re-entered function
        // to inspect.
        this.d = result.value
        // The high bit marks the call as a resumption of the suspended function.
        this.f = this.f or Int.MIN_VALUE
        val set: LinkedHashSet<*> = p.k
        // Re-enters transformAndWrite on e with this continuation, which holds the saved state
        // rather than the null arguments.
        return this.e.i(this, null, null)
    }
}
