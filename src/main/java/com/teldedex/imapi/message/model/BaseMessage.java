/*
 * Holds a message's text content, set through BaseMessageBuilder. build returns the builder's
 * single instance, so a later content call changes a message that was already built.
 */
package com.teldedex.imapi.message.model;

/**
 * The text part of a chat message body.
 */
public class BaseMessage {
    public String content;

    public static final class BaseMessageBuilder {
        private final BaseMessage message = new BaseMessage();

        public BaseMessageBuilder content(String content) {
            message.content = content;
            return this;
        }

        public BaseMessage build() {
            return message;
        }
    }
}
