package com.teldedex.imapi.message.model;

import com.google.gson.Gson;

/**
 * A chat message body as it is sent: the addressee, the message type ("002" is text), the
 * sender's country and the content. toString gives its JSON form.
 */
public class MessageDAO {
    public MessageUser user;
    public String messageType;
    public String msgCountry;
    public BaseMessage msgContent;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public static final class Builder {
        private final MessageDAO dao = new MessageDAO();

        public Builder user(MessageUser user) {
            dao.user = user;
            return this;
        }

        public Builder messageType(String messageType) {
            dao.messageType = messageType;
            return this;
        }

        public Builder msgCountry(String msgCountry) {
            dao.msgCountry = msgCountry;
            return this;
        }

        public Builder msgContent(BaseMessage msgContent) {
            dao.msgContent = msgContent;
            return this;
        }

        public MessageDAO build() {
            return dao;
        }
    }
}
