/*
 * Stand-in for Cloud Firestore (not served by any package registry): a small working
 * replacement that answers queries over a JSON file of documents. See FirebaseFirestore.
 */
package com.google.firebase.firestore;

import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The database. Its data is a JSON object of collections, each an object of documents by id:
 * {"poems-db": {"id1": {"title": ...}, ...}}. It is read on every query from the file named by the
 * system property "firestore.data", else from the sample sample-poems.json beside this class.
 */
public class FirebaseFirestore {

    public static final String DATA_PROPERTY = "firestore.data";
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(collectionPath);
    }

    /** The documents of one collection, in the file's order; none if the collection is absent. */
    static List<DocumentSnapshot> documents(String collection) throws Exception {
        // The file is read anew on every query, so changing the property between calls changes
        // what the next query sees.
        String path = System.getProperty(DATA_PROPERTY);
        String json;
        try (InputStream in = path != null ? new FileInputStream(path)
                : FirebaseFirestore.class.getResourceAsStream("sample-poems.json")) {
            if (in == null) {
                throw new IOException("sample-poems.json is missing");
            }
            json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        JSONObject docs = new JSONObject(json).optJSONObject(collection);
        List<DocumentSnapshot> result = new ArrayList<>();
        if (docs != null) {
            // Documents keep file order; Firestore with no ordering sorts them by id.
            for (Iterator<String> ids = docs.keys(); ids.hasNext(); ) {
                String id = ids.next();
                result.add(new DocumentSnapshot(id, docs.getJSONObject(id)));
            }
        }
        return result;
    }
}
