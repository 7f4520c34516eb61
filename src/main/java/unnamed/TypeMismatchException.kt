/*
 * Defines an open ClassCastException subtype that passes its message through unchanged.
 */
package unnamed

open class TypeMismatchException(message: String?) : ClassCastException(message)
