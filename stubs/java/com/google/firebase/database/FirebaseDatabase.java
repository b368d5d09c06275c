// Stand-in for com.google.firebase.database.FirebaseDatabase (firebase-database, not served here): hands on to the legacy client.
package com.google.firebase.database;

import com.firebase.client.Firebase;
import com.google.firebase.FirebaseApp;

/**
 * The database at the default FirebaseApp's database URL (the firebase_database_url resource),
 * reached through the legacy com.firebase.client.
 */
public class FirebaseDatabase {
    public final String url;

    public FirebaseDatabase(String url) {
        this.url = url;
    }

    public static FirebaseDatabase getInstance() {
        // Builds a new object each call; Firebase's getInstance returns one shared instance.
        return new FirebaseDatabase(FirebaseApp.getInstance().getOptions().getDatabaseUrl());
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new Firebase(url));
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }
}
