/*
 * Stand-in for Cloud Firestore (not served by any package registry): a small working
 * replacement that answers queries over a JSON file of documents. See FirebaseFirestore.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** One document by id. */
public class DocumentReference {

    private final String collection;
    private final String id;

    DocumentReference(String collection, String id) {
        this.collection = collection;
        this.id = id;
    }

    /**
     * The document, or a snapshot with no fields when there is no such id. Listeners are called
     * later on the main thread.
     */
    public Task<DocumentSnapshot> get() {
        // The file is read at once, so the task returns already complete; Firestore's completes
        // later.
        try {
            for (DocumentSnapshot document : FirebaseFirestore.documents(collection)) {
                if (document.getId().equals(id)) {
                    return Tasks.forResult(document);
                }
            }
            return Tasks.forResult(new DocumentSnapshot(id, null));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
