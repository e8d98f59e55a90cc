// Stand-in for Firestore's document reference: reads the document's JSON file (<id>.json) and
// reaches its sub-collections (sub-folders). A missing document fails the Task.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class DocumentReference {
    private final File dir;

    DocumentReference(File dir) {
        this.dir = dir;
    }

    public CollectionReference collection(String name) {
        return new CollectionReference(new File(dir, name));
    }

    public Task<DocumentSnapshot> get() {
        TaskCompletionSource<DocumentSnapshot> source = new TaskCompletionSource<>();
        try {
            String json = new String(Files.readAllBytes(new File(dir.getPath() + ".json").toPath()), StandardCharsets.UTF_8);
            source.setResult(new DocumentSnapshot(new JsonParser().parse(json).getAsJsonObject()));
        } catch (Exception e) {
            // A missing file fails the Task here, while Firestore succeeds with a snapshot whose
            // exists() is false.
            source.setException(e);
        }
        return source.getTask();
    }
}
