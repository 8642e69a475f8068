package com.teldedex.imapi.message.model;

/**
 * The user a chat message is addressed to, as carried in the message body.
 */
public class MessageUser {
    public String userID;

    public static final class Builder {
        private final MessageUser user = new MessageUser();

        public Builder userID(String userID) {
            user.userID = userID;
            return this;
        }

        public MessageUser build() {
            return user;
        }
    }
}
