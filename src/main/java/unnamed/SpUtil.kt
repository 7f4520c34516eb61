/*
 * Reads and writes single typed values in the application's private "config" preferences, one key
 * per call.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.dorridex.face.aging.furture.camera.base.MyApp

/**
 * The app's key/value settings, kept in the "config" preferences.
 */
object SpUtil {
    /**
     * A getter, so the preferences are fetched on every access; MyApp.getInstance() must already
     * be set or the !! throws.
     */
    private val prefs: SharedPreferences
        get() = MyApp.getInstance()!!.getSharedPreferences("config", Context.MODE_PRIVATE)

    fun getBoolean(key: String, def: Boolean): Boolean = prefs.getBoolean(key, def)

    /**
     * apply() updates memory at once and writes to disk in the background, so a following get sees
     * the new value.
     */
    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun getString(key: String, def: String?): String? = prefs.getString(key, def)

    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    fun getInt(key: String, def: Int): Int = prefs.getInt(key, def)

    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()
}
