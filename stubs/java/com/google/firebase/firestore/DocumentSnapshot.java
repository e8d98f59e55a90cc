// Stand-in for a Firestore document: one JSON file, mapped to a bean with Gson.
package com.google.firebase.firestore;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class DocumentSnapshot {
    final JsonObject json;

    DocumentSnapshot(JsonObject json) {
        this.json = json;
    }

    public <T> T toObject(Class<T> valueType) {
        return new Gson().fromJson(json, valueType);
    }
}
