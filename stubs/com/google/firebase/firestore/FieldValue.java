// Stands in for Cloud Firestore's FieldValue (see FirebaseFirestore): a change that the store
// applies to a field's current value.
package com.google.firebase.firestore;

public class FieldValue {
    private final long increment;

    private FieldValue(long increment) {
        this.increment = increment;
    }

    public static FieldValue increment(long l) {
        return new FieldValue(l);
    }

    /** A missing or non-numeric field counts as 0. */
    Object applyTo(Object current) {
        return (current instanceof Number ? ((Number) current).longValue() : 0L) + increment;
    }
}
