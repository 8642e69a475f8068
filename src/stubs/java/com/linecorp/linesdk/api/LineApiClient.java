// Stand-in for the LINE SDK (sign-in): the API client of a channel.
package com.linecorp.linesdk.api;

public class LineApiClient {
    /** No LINE session is ever open, so there is nothing to end. */
    public void logout() {
    }
}
