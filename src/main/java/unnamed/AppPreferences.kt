package unnamed

/**
 * The one VIP state, kept in the "config" prefs. True while a paid entitlement (a VIP subscription or
 * the remove-ads purchase) is owned.
 */
class AppPreferences private constructor() {

    fun isVip(): Boolean = SpUtil.getBoolean(KEY_VIP, false)

    fun setVip(vip: Boolean) {
        SpUtil.putBoolean(KEY_VIP, vip)
    }

    companion object {
        private const val KEY_VIP = "is_vip"
        private val instance = AppPreferences()

        fun getInstance(): AppPreferences = instance
    }
}
