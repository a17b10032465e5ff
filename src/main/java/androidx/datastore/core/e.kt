@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package androidx.datastore.core

import java.io.Serializable
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

/** Continuation of runMigrations; its fields keep the locals alive across suspension points. */
@DebugMetadata(
    sourceFile = "DataMigrationInitializer.kt",
    lineNumbers = [42, 57],
    methodName = "runMigrations",
    className = "androidx.datastore.core.DataMigrationInitializer\$Companion"
)
class e<T>(
    @JvmField val d: g.a_2,
    completion: Continuation<in e<*>>?
) : ContinuationImpl(completion as Continuation<Any?>?) {
    @JvmField
    var a: Serializable? = null

    @JvmField
    var b: Iterator<*>? = null

    @JvmField
    var e: Int = 0

    @JvmField
    var c: Any? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Keeps the outcome of the awaited call, success or failure, for the re-entered function
        // to read.
        this.c = result.value
        // The high bit marks the call as a resumption of the suspended function.
        this.e = this.e or Int.MIN_VALUE
        // Re-enters runMigrations with this continuation, which carries the state saved in these
        // fields.
        return g.a_2.a(this.d, null, null, this)
    }
}
