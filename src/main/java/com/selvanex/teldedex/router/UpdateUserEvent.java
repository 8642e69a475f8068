package com.selvanex.teldedex.router;

/**
 * Posted on the event bus when the user's profile changed.
 */
public class UpdateUserEvent {
    public boolean needUpdate;


    public UpdateUserEvent() {
    }

    public UpdateUserEvent(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }
}
