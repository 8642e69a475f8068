// Stand-in for the Facebook SDK (share): keeps what is shared, opens no other app.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
