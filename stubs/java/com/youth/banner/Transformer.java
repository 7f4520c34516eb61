// Stand-in for youth Banner 1.x (com.youth.banner:banner:1.4.10, not on Maven Central): the page transformers.
package com.youth.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page transformers for {@link Banner#setBannerAnimation(Class)}.
 */
public class Transformer {

    public static Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

    /**
     * Plain slide: pages in view are opaque and untranslated, pages out of view are hidden.
     */
    public static class DefaultTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View page, float position) {
            page.setTranslationX(0f);
            page.setAlpha(position <= -1f || position >= 1f ? 0f : 1f);
        }
    }
}
