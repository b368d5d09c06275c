// Stand-in for com.google.firebase.database.annotations.NotNull (firebase-database, not served here).
package com.google.firebase.database.annotations;

/**
 * Marks a value that is never null.
 */
public @interface NotNull {
}
