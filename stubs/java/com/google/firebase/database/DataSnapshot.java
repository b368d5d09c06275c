// Stand-in for com.google.firebase.database.DataSnapshot (firebase-database, not served here): wraps a legacy client snapshot.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

/**
 * The value at one location as read, with its key and children.
 */
public class DataSnapshot {
    public final com.firebase.client.DataSnapshot snapshot;

    public DataSnapshot(com.firebase.client.DataSnapshot snapshot) {
        this.snapshot = snapshot;
    }

    public String getKey() {
        return snapshot.getKey();
    }

    public Object getValue() {
        return snapshot.getValue();
    }

    public <T> T getValue(Class<T> valueType) {
        return snapshot.getValue(valueType);
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(snapshot.child(path));
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        for (com.firebase.client.DataSnapshot child : snapshot.getChildren()) {
            children.add(new DataSnapshot(child));
        }
        return children;
    }
}
