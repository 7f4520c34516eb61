package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dorridex.face.aging.furture.camera.R;

import java.io.File;

public class ShareUtil {

    /**
     * Sends the file (a JPEG or an MP4) to the app with the given package, or through the chooser
     * to any app when packageName is null. BaseActivity allows file:// uris.
     */
    public static void share(Context context, String path, String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(path.endsWith(".mp4") ? "video/mp4" : "image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (packageName != null) {
            intent.setPackage(packageName);
            context.startActivity(intent);
        } else {
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.aging_share_with)));
        }
    }
}
