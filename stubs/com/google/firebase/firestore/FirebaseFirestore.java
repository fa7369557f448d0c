// Stands in for Cloud Firestore, which no registry here serves: a small working replacement that
// keeps its collections in memory, loaded once from the JSON file that the system property
// "firestore.data" names, shaped {"collection": {"document id": {"field": value}}}.
package com.google.firebase.firestore;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    // collection -> document id -> fields; documents are kept in id order, Firestore's default
    private final Map<String, Map<String, Map<String, Object>>> collections = new HashMap<>();

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore(System.getProperty("firestore.data"));
        }
        return instance;
    }

    private FirebaseFirestore(String file) {
        // Without the property every collection is empty and every update fails; Firestore reads a
        // server instead.
        if (file == null) {
            return;
        }
        try {
            JSONObject root = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            for (Iterator<String> names = root.keys(); names.hasNext(); ) {
                String name = names.next();
                JSONObject documents = root.getJSONObject(name);
                Map<String, Map<String, Object>> collection = new TreeMap<>();
                for (Iterator<String> ids = documents.keys(); ids.hasNext(); ) {
                    String id = ids.next();
                    JSONObject fields = documents.getJSONObject(id);
                    Map<String, Object> data = new HashMap<>();
                    for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        // Nested objects and arrays stay JSONObject and JSONArray, where Firestore
                        // gives Map and List.
                        Object value = fields.get(key);
                        // Firestore gives whole numbers back as Long
                        data.put(key, value instanceof Integer ? Long.valueOf((Integer) value) : value);
                    }
                    collection.put(id, data);
                }
                collections.put(name, collection);
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read the Firestore data file " + file, e);
        }
    }

    /**
     * The path is not checked here; Firestore throws on a path that does not name a collection.
     */
    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /** A copy of the collection's documents, in id order. */
    synchronized Map<String, Map<String, Object>> documents(String collection) {
        Map<String, Map<String, Object>> copy = new TreeMap<>();
        Map<String, Map<String, Object>> documents = collections.get(collection);
        if (documents != null) {
            for (Map.Entry<String, Map<String, Object>> document : documents.entrySet()) {
                copy.put(document.getKey(), new HashMap<>(document.getValue()));
            }
        }
        return copy;
    }

    /** Sets one field of an existing document; false when there is no such document. */
    synchronized boolean update(String collection, String id, String field, Object value) {
        Map<String, Map<String, Object>> documents = collections.get(collection);
        Map<String, Object> data = documents == null ? null : documents.get(id);
        if (data == null) {
            return false;
        }
        data.put(field, value instanceof FieldValue ? ((FieldValue) value).applyTo(data.get(field)) : value);
        return true;
    }
}
