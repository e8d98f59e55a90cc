// Stand-in for Cloud Firestore: collections are folders and documents are <id>.json files under
// <stub.firebase>/firestore (default stubs/firebase).
package com.google.firebase.firestore;

import java.io.File;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(new File(System.getProperty("stub.firebase", "stubs/firebase"), "firestore/" + path));
    }
}
