package unnamed

/**
 * A wt0 that also exposes an integer through count().
 */
interface ResultContinuation<R> : wt0<R> {
    fun count(): Int
}
