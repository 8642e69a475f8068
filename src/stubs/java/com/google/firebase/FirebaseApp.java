// Stands for the Firebase app: initialising it only records the context; there is no project behind it.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;

    /** The app set up by initializeApp, or null before. */
    public static synchronized FirebaseApp getInstance() {
        return instance;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp();
        }
        return instance;
    }
}
