/*
 * Maps each LazyThreadSafetyMode to a Lazy: both thread-safe modes use the standard library, while
 * NONE builds an unsynchronized UnsafeLazyImpl directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

public fun <T> lazy(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> {
    return when (mode) {
        LazyThreadSafetyMode.SYNCHRONIZED -> kotlin.lazy(mode, initializer)
        LazyThreadSafetyMode.PUBLICATION -> kotlin.lazy(mode, initializer)
        LazyThreadSafetyMode.NONE -> UnsafeLazyImpl(initializer)
    }
}

public fun <T> lazy(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)
