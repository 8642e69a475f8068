// Stand-in for the Facebook SDK (share): keeps what is shared, opens no other app.
package com.facebook;

import android.content.Intent;

/** Hands activity results to the dialogs registered on it; the stand-in dialogs answer at once. */
public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
