/*
 * Stand-in for Firebase Firestore (com.google.firebase:firebase-firestore), which no registry here
 * serves: documents are JSON files shipped on the class path under /stubs/firestore/.
 */
package com.google.firebase.firestore;

import com.google.firebase.FirebaseApp;

public class FirebaseFirestore {

    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    /**
     * One database for the whole process; the app argument names no other data.
     */
    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public static FirebaseFirestore getInstance(FirebaseApp app) {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(collectionPath);
    }
}
