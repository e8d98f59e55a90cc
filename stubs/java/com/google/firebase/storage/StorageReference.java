// Stand-in for a Firebase Storage reference: path "a/b.json" is the file <stub.firebase>/storage/a/b.json.
// getBytes reads it and completes its Task on the calling (main) thread; a missing file fails the Task.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String name) {
        return new StorageReference(path.isEmpty() ? name : path + "/" + name);
    }

    public String getPath() {
        return path;
    }

    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        TaskCompletionSource<byte[]> source = new TaskCompletionSource<>();
        File file = new File(System.getProperty("stub.firebase", "stubs/firebase"), "storage/" + path);
        try {
            if (file.length() > maxDownloadSizeBytes) {
                throw new IOException("larger than " + maxDownloadSizeBytes + " bytes: " + path);
            }
            source.setResult(Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            // Fails with an IOException here, where Firebase Storage reports a StorageException.
            source.setException(e);
        }
        return source.getTask();
    }
}
