// Stand-in for com.google.firebase.database.FirebaseDatabase (Firebase Realtime Database): a local
// handle only; nothing leaves the machine.
package com.google.firebase.database;

public final class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    /**
     * Needs no initialized FirebaseApp, unlike Firebase, which then throws.
     */
    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /** The reference to the database root. */
    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }
}
