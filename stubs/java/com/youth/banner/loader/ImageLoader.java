// Stand-in for youth Banner 1.x (com.youth.banner:banner:1.4.10, not on Maven Central): the image loader the banner asks to fill each page.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Fills one banner page with the image at {@code path}.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
