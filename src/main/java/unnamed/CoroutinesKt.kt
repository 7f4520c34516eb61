/*
 * Creates a coroutine from a suspend lambda with a receiver without passing it through any
 * interceptor, and separately offers interception for continuations that support it.
 * createCoroutineUnintercepted either lets a compiled lambda build itself or wraps the lambda in a
 * two-step state machine whose base class depends on whether the completion has a context.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

/**
 * Returns a Continuation<Unit>; its first resume runs the lambda on receiver, and the lambda's
 * outcome ends up in completion.
 */
public fun <R, T> (suspend R.() -> T).createCoroutineUnintercepted(
    receiver: R,
    completion: Continuation<T>
): Continuation<Unit> {
    probeCoroutineCreated(completion)
    // A compiled suspend lambda already carries its own state machine, so create builds the
    // coroutine from it directly.
    return if (this is BaseContinuationImpl)
        create(receiver, completion)
    else {
        val context = completion.context
        // Without a context the continuation needs no interception support
        if (context === EmptyCoroutineContext)
            object : RestrictedContinuationImpl(completion as Continuation<Any?>) {
                private var label = 0

                override fun invokeSuspend(result: Result<Any?>): Any? =
                    when (label) {
                        // First resume rethrows any failure passed in, then calls the lambda with
                        // this as its continuation; if the lambda suspends, its later resume
                        // arrives in label 1.
                        0 -> {
                            label = 1
                            result.getOrThrow()
                            (this@createCoroutineUnintercepted as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
                        }
                        // Second resume holds the lambda's final outcome, which is returned or
                        // rethrown as the coroutine's result; label 2 makes any further resume
                        // throw.
                        1 -> {
                            label = 2
                            result.getOrThrow()
                        }
                        else -> throw IllegalStateException("This coroutine had already completed")
                    }
            }
        else
            object : ContinuationImpl(completion as Continuation<Any?>, context) {
                private var label = 0

                override fun invokeSuspend(result: Result<Any?>): Any? =
                    when (label) {
                        0 -> {
                            label = 1
                            result.getOrThrow()
                            (this@createCoroutineUnintercepted as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
                        }
                        1 -> {
                            label = 2
                            result.getOrThrow()
                        }
                        else -> throw IllegalStateException("This coroutine had already completed")
                    }
            }
    }
}

/**
 * Only a ContinuationImpl has intercepted(); any other continuation, the restricted variant
 * included, is returned unchanged.
 */
public fun <T> Continuation<T>.interceptContinuation(): Continuation<T> =
    (this as? ContinuationImpl)?.intercepted() ?: this
