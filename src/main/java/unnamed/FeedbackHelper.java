package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dorridex.face.aging.furture.camera.R;

/**
 * Opens the user's mail app with a feedback mail whose subject names the app and its version.
 */
public class FeedbackHelper {

    public static void sendFeedback(Context context) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.feedback_subject,
                context.getString(R.string.app_name), AppHelper.getVersionName(context)));
        context.startActivity(intent);
    }
}
