/*
 * Adds a count property to any ItemHolder, read from the size of items().
 */
package unnamed

val ItemHolder<*>.countItems: Int
    get() = items().size
