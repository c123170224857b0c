/*
 * Stand-in for Cloud Firestore (not served by any package registry): a small working
 * replacement that answers queries over a JSON file of documents. See FirebaseFirestore.
 */
package com.google.firebase.firestore;

/** A collection: a query over all its documents, and the way to one document by id. */
public class CollectionReference extends Query {

    CollectionReference(String collection) {
        super(collection);
    }

    public DocumentReference document(String documentPath) {
        // A slashed path is taken whole as an id, unlike Firestore.
        return new DocumentReference(collection, documentPath);
    }
}
