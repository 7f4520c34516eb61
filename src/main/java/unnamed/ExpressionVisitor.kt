package unnamed

/**
 * Reading and writing are both keyed by the same KProperty on thisRef.
 */
interface ExpressionVisitor {
    fun setValue(thisRef: Any?, property: kotlin.reflect.KProperty<*>, value: Any?)
    fun getValue(thisRef: Any?, property: kotlin.reflect.KProperty<*>): Any?

}
