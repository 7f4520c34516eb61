/*
 * Extends Error, so catch blocks that catch Exception do not catch it.
 */
package unnamed

class UnsupportedPropertyException(message: String) : Error(message)
