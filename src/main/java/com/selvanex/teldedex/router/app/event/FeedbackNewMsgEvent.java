package com.selvanex.teldedex.router.app.event;

/**
 * Posted when feedback messages were checked (true: there are new ones).
 */
public class FeedbackNewMsgEvent {
    public boolean hasNew;


    public FeedbackNewMsgEvent() {
    }

    public FeedbackNewMsgEvent(boolean hasNew) {
        this.hasNew = hasNew;
    }
}
