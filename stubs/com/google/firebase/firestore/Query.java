// Stands in for Cloud Firestore's Query (see FirebaseFirestore): the documents of one collection,
// in id order, or ordered by the fields given to orderBy.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore firestore;
    final String path;
    private final List<String> orderFields;
    private final Comparator<DocumentSnapshot> order;

    Query(FirebaseFirestore firestore, String path, List<String> orderFields, Comparator<DocumentSnapshot> order) {
        this.firestore = firestore;
        this.path = path;
        this.orderFields = orderFields;
        this.order = order;
    }

    /** A new query that orders by field after the orderings this one has. */
    public Query orderBy(String field, Direction direction) {
        Comparator<DocumentSnapshot> byField = (a, b) -> compare(a.getData().get(field), b.getData().get(field));
        if (direction == Direction.DESCENDING) {
            byField = byField.reversed();
        }
        List<String> fields = new ArrayList<>(orderFields);
        fields.add(field);
        // No document-id tiebreak follows, unlike Firestore.
        return new Query(firestore, path, fields, order == null ? byField : order.thenComparing(byField));
    }

    /** Documents that lack an ordered field are left out, as Firestore does. */
    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> documents = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> document : firestore.documents(path).entrySet()) {
            if (document.getValue().keySet().containsAll(orderFields)) {
                documents.add(new QueryDocumentSnapshot(document.getKey(), document.getValue()));
            }
        }
        if (order != null) {
            documents.sort(order);
        }
        return Tasks.forResult(new QuerySnapshot(documents));
    }

    private static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        // Mixed types compare as strings here, unlike Firestore, which orders values by type
        // first.
        return String.valueOf(a).compareTo(String.valueOf(b));
    }
}
