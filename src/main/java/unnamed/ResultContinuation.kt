package unnamed

/**
 * A Function that also exposes an integer through count().
 */
interface ResultContinuation<R> : Function<R> {
    fun count(): Int
}
