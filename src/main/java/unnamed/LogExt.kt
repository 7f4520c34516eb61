package unnamed

import android.util.Log
import android.widget.Toast
import com.dorridex.face.aging.furture.camera.base.MyApp

/**
 * Logcat and toast shortcuts.
 */
private const val TAG = "FaceAging"

fun String.loge() {
    Log.e(TAG, this)
}

fun String.logd() {
    Log.d(TAG, this)
}

fun String.logw() {
    Log.w(TAG, this)
}

/**
 * Shows the string resource as a short toast through the application context.
 */
fun Int.showToast() {
    Toast.makeText(MyApp.getInstance(), this, Toast.LENGTH_SHORT).show()
}
