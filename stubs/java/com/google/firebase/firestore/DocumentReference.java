// Stand-in for Firestore's document reference: only reaches its sub-collections (sub-folders).
package com.google.firebase.firestore;

import java.io.File;

public class DocumentReference {
    private final File dir;

    DocumentReference(File dir) {
        this.dir = dir;
    }

    public CollectionReference collection(String name) {
        return new CollectionReference(new File(dir, name));
    }
}
