package unnamed

/**
 * The factory for creating property accessors based on the property descriptor.
 *
 * @constructor Creates the factory.
 * @property container The container passed to every created accessor.
 */
open class PropertyAccessorFactory(private val container: h11) : n71<e11<*>, UnitValue>() {
    /**
     * Returns property accessors for the given property descriptor.
     */
    override fun c(descriptor: q51, data: UnitValue): e11<*> {
        // Counts how many of N() and R() are non-null, so params is 0, 1 or 2; both non-null gives
        // 2.
        val params = (if (descriptor.N() == null) 0 else 1) + if (descriptor.R() == null) 0 else 1
        // P() chooses between the j11/k11/l11 accessors and the p11/q11/r11 accessors. Within each
        // family, params picks the class.
        return if (descriptor.P())
            when (params) {
                0 -> j11(container, descriptor)
                1 -> k11(container, descriptor)
                2 -> l11(container, descriptor)
                else -> throw UnsupportedPropertyException("Unsupported property: $descriptor")
            }
        else
            when (params) {
                0 -> p11(container, descriptor)
                1 -> q11(container, descriptor)
                2 -> r11(container, descriptor)
                else -> throw UnsupportedPropertyException("Unsupported property: $descriptor")
            }
    }

    /**
     * Returns the accessor for the given descriptor.
     */
    override fun i(descriptor: v41, data: UnitValue) =
        i11(container, descriptor)
}
