/*
 * Registers a Glide component so that a Firebase StorageReference can be passed to Glide's load
 * and fetched as an InputStream, as FloatingAdView does for ad icons. The @GlideModule annotation
 * lets Glide's annotation processor find this module.
 */
package com.dorridex.face.aging.furture.camera.weight;

import android.content.Context;

import com.google.firebase.storage.StorageReference;

import java.io.InputStream;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;
import com.firebase.ui.storage.images.FirebaseImageLoader;

@GlideModule
public class MyAppGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide,
                                   Registry registry) {
        // load Firebase Storage references as input streams
        registry.append(StorageReference.class, InputStream.class, new FirebaseImageLoader.Factory());
    }

}
