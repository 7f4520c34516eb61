/*
 * Stand-in for Firebase Storage (com.google.firebase:firebase-storage), which no registry here
 * serves: files are read from the class path under /stubs/storage/.
 */
package com.google.firebase.storage;

import com.google.firebase.FirebaseApp;

public class FirebaseStorage {

    private final String bucket;

    private FirebaseStorage(String bucket) {
        this.bucket = bucket;
    }

    /**
     * The bucket named in the app's options, as the real client takes it.
     */
    public static FirebaseStorage getInstance(FirebaseApp app) {
        String bucket = app.getOptions().getStorageBucket();
        return new FirebaseStorage(bucket == null ? "" : bucket);
    }

    /**
     * Takes "gs://bucket" or a bare bucket name.
     */
    public static FirebaseStorage getInstance(String url) {
        return new FirebaseStorage(url.startsWith("gs://") ? url.substring(5) : url);
    }

    public StorageReference getReference() {
        return new StorageReference(bucket, "");
    }
}
