package unnamed

/**
 * Reading and writing are both keyed by the same KProperty on jsObj.
 */
interface ExpressionVisitor {
    fun setValue(jsObj: Any?, property: kotlin.reflect.KProperty<*>, receiver: Any?)
    fun getValue(jsObj: Any?, property: kotlin.reflect.KProperty<*>): Any?

}
