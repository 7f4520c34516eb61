/*
 * Stand-in for Firebase Firestore (com.google.firebase:firebase-firestore): a collection is a
 * folder /stubs/firestore/<collection>/ on the class path.
 */
package com.google.firebase.firestore;

public class CollectionReference {

    private final String path;

    CollectionReference(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(path + "/" + documentPath);
    }
}
