// Stand-in for Firestore's collection reference: a folder of <id>.json documents.
package com.google.firebase.firestore;

import java.io.File;

public class CollectionReference extends Query {
    CollectionReference(File dir) {
        super(dir, null, Long.MAX_VALUE, null);
    }

    public DocumentReference document(String id) {
        return new DocumentReference(new File(dir, id));
    }
}
