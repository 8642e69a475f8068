/*
 * Describes one chat message (conversation type, target, sender, status, direction, flags,
 * timestamps) with a polymorphic XYMessageContent body, and parcels it. As in XYConversation, the
 * content's class name is written first so the reader can load the concrete subclass, and the
 * remaining fields follow in an order both sides must share. Equality and hashing depend on
 * messageId alone. The nested Flags type unpacks a bit mask, and Status2 and Direction map int
 * codes to constants, with a fallback for unknown codes.
 */
package com.teldedex.imapi.message;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.Conversation;
import unnamed.ParcelUtils;

public class XYMessage implements Parcelable {
    public Conversation conversationType;//会话类型
    public String senderId;//消息发送方的id
    public int messageId;//消息id
    public String targetId;//会话
    private Flags flags;
    public Status2 status;//消息状态
    private String pushData;
    private String conversationKey;
    public Direction direction;//发送，接收
    public XYMessageContent content;//具体消息
    public long sendTime;//消息发送时间
    private long createTime;//消息创建时间
    private String extra;//额外数据


    public XYMessage(Parcel in) {
        String contentClzName = ParcelUtils.readString(in);//父类消息content的className
        Class<? extends XYMessageContent> contentClz = null;//content实际类型
        // A null name means the message had no content; both that case and a failed class load
        // leave contentClz null when it is passed on below.
        if (contentClzName != null) {
            try {
                contentClz = (Class<? extends XYMessageContent>) Class.forName(contentClzName);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        this.targetId = ParcelUtils.readString(in);
        this.messageId = ParcelUtils.readInteger(in);
        this.senderId = ParcelUtils.readString(in);
        this.createTime = ParcelUtils.readLong(in);
        this.sendTime = ParcelUtils.readLong(in);
        this.extra = ParcelUtils.readString(in);
        // The content sits between extra and pushData, matching its position in writeToParcel.
        this.content = ParcelUtils.readParcelable(in, contentClz); //读取实际类型序列化的内容
        this.pushData = ParcelUtils.readString(in);
        this.conversationKey = ParcelUtils.readString(in);
        this.conversationType = Conversation.fromValue(ParcelUtils.readInteger(in));
        this.direction = Direction.fromValue(ParcelUtils.readInteger(in));
        this.flags = new Flags(ParcelUtils.readInteger(in));
        this.status = Status2.fromValue(ParcelUtils.readInteger(in));
    }

    public XYMessage() {
    }

    @Override
    public boolean equals(Object obj) {//如果messageID相等 则这两个对象相等
        if (obj == null) {
            return false;
        }
        if (obj instanceof XYMessage) {
            return messageId == ((XYMessage) obj).messageId;
        }
        // Here obj is not an XYMessage, so the identity check in Object always yields false.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Uses messageId directly, which keeps the hash consistent with equals.
        return messageId;
    }

    public static final Creator<XYMessage> CREATOR = new Creator<XYMessage>() {
        @Override
        public XYMessage createFromParcel(Parcel in) {
            return new XYMessage(in);
        }

        @Override
        public XYMessage[] newArray(int size) {
            return new XYMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeString(dest, this.content != null ? content.getClass().getName() : null);
        ParcelUtils.writeString(dest, this.targetId);
        ParcelUtils.writeInteger(dest, this.messageId);
        ParcelUtils.writeString(dest, this.senderId);
        ParcelUtils.writeLong(dest, this.createTime);
        ParcelUtils.writeLong(dest, this.sendTime);
        ParcelUtils.writeString(dest, this.extra);
        ParcelUtils.writeParcelable(dest, content);
        ParcelUtils.writeString(dest, this.pushData);
        ParcelUtils.writeString(dest, this.conversationKey);
        // conversationType has no null guard, so a null value throws NullPointerException here.
        ParcelUtils.writeInteger(dest, this.conversationType.typeCode);
        // A null direction is written as 0, which Direction.fromValue turns into SEND; a null
        // status is written as 0 and becomes SENDING.
        ParcelUtils.writeInteger(dest, this.direction == null ? 0 : this.direction.value);
        ParcelUtils.writeInteger(dest, this.flags == null ? 0 : this.flags.flags);
        ParcelUtils.writeInteger(dest, this.status != null ? this.status.value : 0);

    }



    /**
     * Stores the raw mask and unpacks its low five bits into booleans; for example, 0x13 (19 = 16
     * + 2 + 1) sets isBit1, isBit2 and isBit16 and leaves isBit4 and isBit8 false.
     */
    public static final class Flags {
        private boolean isBit16 = false;

        public Flags(int flags) {
            this.flags = flags;
            // Each masked result can only be 0 or the bit itself, so it is compared against that
            // bit's own value.
            isBit1 = (flags & 0x01) == 1;
            isBit2 = (flags & 0x02) == 2;
            isBit4 = (flags & 0x04) == 4;
            isBit8 = (flags & 0x08) == 8;
            isBit16 = (flags & 0x10) == 16;
        }

        /**
         * Field initializers run before the constructor body regardless of where they appear, so
         * these false defaults do not overwrite the values the constructor computes.
         */
        private boolean isBit1 = false;
        private boolean isBit2 = false;
        private boolean isBit4 = false;
        private boolean isBit8 = false;

        public int flags = 0;
    }

    public enum Status2 {
        /**
         * 消息发送中
         */
        SENDING(10),
        /**
         * 消息发送失败
         */
        FAILED(20),
        /**
         * 消息已发送
         */
        SENT(30),
        /**
         * 消息已被对方接收
         */
        RECEIVED(40),
        /**
         * 消息已被对方阅读了
         */
        READ(50),
        /**
         * 消息已被销毁
         */
        DESTROYED(60);

        /**
         * Every constant replaces this default through its constructor.
         */
        public int value = 1;

        /**
         * Linear search over the constants; any unknown code, such as 0 or 35, returns SENDING.
         */
        public static Status2 fromValue(int val) {
            for (Status2 t : Status2.values()) {
                if (val == t.value) {
                    return t;
                }
            }
            return SENDING;
        }

        Status2(int value) {
            this.value = value;
        }
    }


    public enum Direction {
        SEND(1), RECEIVE(2);
        int value = 1;

        Direction(int value) {
            this.value = value;
        }

        /**
         * Any code other than 1 or 2 returns SEND.
         */
        public static Direction fromValue(int val) {
            for (Direction t : Direction.values()) {
                if (val == t.value) {
                    return t;
                }
            }
            return SEND;
        }
    }
}
