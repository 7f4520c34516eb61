/*
 * Stand-in for Firebase Storage (com.google.firebase:firebase-storage): a file of the bucket is
 * the class-path file /stubs/storage/<path>.
 */
package com.google.firebase.storage;

import java.io.FileNotFoundException;
import java.io.InputStream;

public class StorageReference {

    private final String bucket;
    private final String path;

    StorageReference(String bucket, String path) {
        this.bucket = bucket;
        this.path = path;
    }

    /**
     * Slashes are trimmed as the real client does, so "a/" + "/b.png" gives "a/b.png".
     */
    public StorageReference child(String pathString) {
        String child = pathString.replaceAll("^/+|/+$", "");
        return new StorageReference(bucket, path.isEmpty() ? child : path + "/" + child);
    }

    public String getBucket() {
        return bucket;
    }

    /**
     * The full path with a leading slash, e.g. "/icons/app.png".
     */
    public String getPath() {
        return "/" + path;
    }

    /**
     * Opens the file's bytes; a missing file throws, as a failed download does.
     */
    public InputStream openStream() throws FileNotFoundException {
        InputStream in = StorageReference.class.getResourceAsStream("/stubs/storage/" + path);
        if (in == null) {
            throw new FileNotFoundException("Object does not exist at location: " + this);
        }
        return in;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StorageReference && other.toString().equals(toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return "gs://" + bucket + "/" + path;
    }
}
