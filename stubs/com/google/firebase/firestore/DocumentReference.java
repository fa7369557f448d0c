// Stands in for Cloud Firestore's DocumentReference (see FirebaseFirestore): reads and updates one
// document.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String collection;
    private final String id;

    DocumentReference(FirebaseFirestore firestore, String collection, String id) {
        this.firestore = firestore;
        this.collection = collection;
        this.id = id;
    }

    public Task<DocumentSnapshot> get() {
        // Already complete, unlike Firestore, which reads asynchronously.
        return Tasks.forResult(new DocumentSnapshot(id, firestore.documents(collection).get(id)));
    }

    /** Fails, changing nothing, when the document does not exist. */
    public Task<Void> update(String field, Object value) {
        if (firestore.update(collection, id, field, value)) {
            return Tasks.forResult(null);
        }
        return Tasks.forException(new IllegalStateException("No document to update: " + collection + "/" + id));
    }
}
