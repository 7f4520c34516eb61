/*
 * Defines a keyed set of context elements: get looks one up by key, fold walks every element,
 * minusKey drops one, and plus merges two contexts so that an incoming element replaces an
 * existing one with the same key. A lone Element acts as a one-entry context.
 */
package unnamed

interface CoroutineContext {

	operator fun <E : Element> get(key: Key<E>): E?

	fun <R> fold(initial: R, operation: (R, Element) -> R): R

	operator fun plus(context: CoroutineContext): CoroutineContext = if (context === EmptyCoroutineContext) this else
		context.fold(this) { acc, element ->
			val removed = acc.minusKey(element.key)
			if (removed === EmptyCoroutineContext) element else {
				val interceptor = removed[ContinuationInterceptor]
				// The ContinuationInterceptor is taken out and added back last, so it stays
				// outermost; for example, {A, I} plus B gives ((A, B), I).
				if (interceptor == null) CombinedContext(removed, element) else {
					val left = removed.minusKey(ContinuationInterceptor)
					if (left === EmptyCoroutineContext) CombinedContext(element, interceptor) else
						CombinedContext(CombinedContext(left, element), interceptor)
				}
			}
		}

	fun minusKey(key: Key<*>): CoroutineContext


	interface Key<E : Element>


	interface Element : CoroutineContext {

		val key: Key<*>

		override operator fun <E : Element> get(key: Key<E>): E? =
			@Suppress("UNCHECKED_CAST")
			if (this.key == key) this as E else null


		override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
			operation(initial, this)


		override fun minusKey(key: Key<*>): CoroutineContext =
			if (this.key == key) EmptyCoroutineContext else this
	}
}
