/*
 * Top-level builders that turn an iterator, a seed, varargs or a generator function into a
 * Sequence, and return rv1.a where there is nothing to produce.
 */
package unnamed

fun <T> asSequence(iterator: Iterator<T>): Sequence<T> {
	return constrainOnce(object : Sequence<T> {
		override fun iterator(): Iterator<T> {
			return iterator
		}
	})
}

/**
 * Wraps the sequence in ov1 unless it already is one, so repeated calls do not stack wrappers.
 */
fun <T> constrainOnce(sequence: Sequence<T>): Sequence<T> {
	return if (sequence !is ov1<*>) ov1(sequence) else sequence
}

fun <T> emptySequence(): Sequence<T> {
	return rv1.a
}

/** 
 * Returns a sequence of all elements from all sequences in this sequence.
 */
fun <T> Sequence<Sequence<T>>.flatten(): Sequence<T> {
	return flattenWith(this) { it.iterator() }
}

fun <T, R> flattenWith(sequence: Sequence<T>, iterator: (T) -> Iterator<R>): Sequence<R> {
	if (sequence is cw1<*, *>) {
		return (sequence as cw1<*, T>).d(iterator)
	}
	return tv1(sequence, { it }, iterator)
}


fun <T : Any> generateSequence(seed: T?, nextFunction: (T) -> T?): Sequence<T> {
	// A null seed gives rv1.a without calling nextFunction.
	return if (seed == null) rv1.a else uv1({ seed }, nextFunction)
}

fun <T> sequenceOf(vararg elements: T): Sequence<T> {
	return if (elements.isEmpty()) emptySequence() else dv0.k(elements)
}

fun <T : Any> generateSequence(nextFunction: () -> T?): Sequence<T> {
	// Every element, the first included, comes from nextFunction; the previous value is ignored.
	return constrainOnce(uv1(nextFunction, { nextFunction() }))
}
