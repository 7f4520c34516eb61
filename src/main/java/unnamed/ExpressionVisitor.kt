package unnamed

/**
 * Reading and writing are both keyed by the same q01 property on jsObj.
 */
interface ExpressionVisitor {
    fun setValue(jsObj: Any?, property: q01, receiver: Any?)
    fun getValue(jsObj: Any?, property: q01): Any?

}
