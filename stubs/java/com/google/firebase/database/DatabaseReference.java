// Stand-in for com.google.firebase.database.DatabaseReference (firebase-database, not served here): wraps a legacy client reference.
package com.google.firebase.database;

import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;

/**
 * A location in the database, read through the legacy client's reference to the same place.
 */
public class DatabaseReference {
    public final Firebase firebase;

    public DatabaseReference(Firebase firebase) {
        this.firebase = firebase;
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(firebase.child(path));
    }

    /**
     * Calls the listener once with the value here, or with the error if the read is refused.
     */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        firebase.addListenerForSingleValueEvent(new com.firebase.client.ValueEventListener() {
            @Override
            public void onDataChange(com.firebase.client.DataSnapshot snapshot) {
                listener.onDataChange(new DataSnapshot(snapshot));
            }

            @Override
            public void onCancelled(FirebaseError error) {
                listener.onCancelled(new DatabaseError(error));
            }
        });
    }
}
