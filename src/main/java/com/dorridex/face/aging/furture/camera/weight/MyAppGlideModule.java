package com.dorridex.face.aging.furture.camera.weight;

import android.content.Context;

import com.google.firebase.storage.StorageReference;

import java.io.InputStream;

import unnamed.ds;
import unnamed.q10;
import unnamed.qz;
import unnamed.yr;

public class MyAppGlideModule extends qz {

    /**
     * FloatingAdView.setAd passes a StorageReference as the icon source, and that is the model
     * type mapped here.
     */
    @Override
    public void b(Context context, yr glide,
                                   ds registry) {
        // load Firebase Storage references as input streams
        registry.d(StorageReference.class, InputStream.class, new q10.a());
    }

}
