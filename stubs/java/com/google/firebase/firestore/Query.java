// Stand-in for a Firestore query over a folder of JSON documents: ascending orderBy(field),
// startAfter(value) (field strictly greater), limit(n), in any call order. get() reads the folder
// and completes its Task on the calling (main) thread; a missing folder fails the Task.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Query {
    final File dir;
    private final String field;
    private final long limit;
    private final Object after;

    Query(File dir, String field, long limit, Object after) {
        this.dir = dir;
        this.field = field;
        this.limit = limit;
        this.after = after;
    }

    public Query orderBy(String field) {
        // Replaces any earlier field, while Firestore adds each orderBy as a further sort key.
        return new Query(dir, field, limit, after);
    }

    public Query limit(long limit) {
        return new Query(dir, field, limit, after);
    }

    public Query startAfter(Object... values) {
        // Keeps only the first value, while Firestore pairs each value with an orderBy field in
        // turn.
        return new Query(dir, field, limit, values[0]);
    }

    public Task<QuerySnapshot> get() {
        TaskCompletionSource<QuerySnapshot> source = new TaskCompletionSource<>();
        try {
            source.setResult(new QuerySnapshot(read()));
        } catch (Exception e) {
            source.setException(e);
        }
        return source.getTask();
    }

    private List<DocumentSnapshot> read() throws Exception {
        File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
        if (files == null) {
            throw new FileNotFoundException(dir.getPath());
        }
        Arrays.sort(files);
        List<DocumentSnapshot> docs = new ArrayList<>();
        for (File file : files) {
            try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
                JsonObject json = new JsonParser().parse(reader).getAsJsonObject();
                if (field == null || json.has(field) && (after == null || compare(json.get(field), after) > 0)) {
                    docs.add(new DocumentSnapshot(json));
                }
            }
        }
        if (field != null) {
            docs.sort((a, b) -> compare(a.json.get(field), b.json.get(field)));
        }
        return docs.size() > limit ? docs.subList(0, (int) limit) : docs;
    }

    private static int compare(Object a, Object b) {
        a = value(a);
        b = value(b);
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        // Mixed types fall back to string order here; Firestore orders values by type first.
        return String.valueOf(a).compareTo(String.valueOf(b));
    }

    private static Object value(Object o) {
        if (!(o instanceof JsonElement)) {
            return o;
        }
        JsonPrimitive p = ((JsonElement) o).getAsJsonPrimitive();
        return p.isNumber() ? (Object) p.getAsDouble() : p.getAsString();
    }
}
