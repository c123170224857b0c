/*
 * Stand-in for Cloud Firestore (not served by any package registry): a small working
 * replacement that answers queries over a JSON file of documents. See FirebaseFirestore.
 */
package com.google.firebase.firestore;

import androidx.annotation.Nullable;

import org.json.JSONObject;

/** A document's id and fields; a document that does not exist has no fields. */
public class DocumentSnapshot {

    private final String id;
    @Nullable
    private final JSONObject data;

    DocumentSnapshot(String id, @Nullable JSONObject data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    @Nullable
    public String getString(String field) {
        Object value = get(field);
        // Any value becomes text here, while Firestore's getString throws when the field is not a
        // string.
        return value == null ? null : value.toString();
    }

    /** A field's value (String, Number, Boolean or JSONArray), or null when it is absent. */
    @Nullable
    Object get(String field) {
        return data == null || data.isNull(field) ? null : data.opt(field);
    }
}
