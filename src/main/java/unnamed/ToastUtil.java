/*
 * Shows a text as a short toast through the application context, needing no activity.
 */
package unnamed;

import android.widget.Toast;

import com.dorridex.face.aging.furture.camera.base.MyApp;

public class ToastUtil {

    public static void show(String text) {
        Toast.makeText(MyApp.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
