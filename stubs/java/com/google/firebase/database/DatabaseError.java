// Stand-in for com.google.firebase.database.DatabaseError (firebase-database, not served here): wraps a legacy client error.
package com.google.firebase.database;

import com.firebase.client.FirebaseError;

/**
 * Why a read was refused.
 */
public class DatabaseError {
    public final FirebaseError error;

    public DatabaseError(FirebaseError error) {
        this.error = error;
    }

    public String getMessage() {
        return error.getMessage();
    }
}
