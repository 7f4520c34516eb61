package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the app's bundled pages (file:///android_asset/...) in the WebView and opens any other
 * link outside the app with ACTION_VIEW.
 */
public class AssetWebViewClient extends WebViewClient {
    public static final String ASSET_PREFIX = "file:///android_asset/";

    private final Activity activity;

    public AssetWebViewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith(ASSET_PREFIX)) {
            return false;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        return true;
    }
}
