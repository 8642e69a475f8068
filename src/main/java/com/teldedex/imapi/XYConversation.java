/*
 * Holds the state of one conversation (type, target, title, unread count, draft, last message
 * content and related status) and converts it to and from an Android Parcel. writeToParcel writes
 * the fields in a fixed order, and the Parcel constructor reads them back in that same order. The
 * first value written is the runtime class name of lastContent, so the reader can load that
 * concrete class before it reaches the content itself. CREATOR lets the Android Parcelable
 * machinery rebuild instances through the Parcel constructor.
 */
package com.teldedex.imapi;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.teldedex.imapi.message.XYMessage;
import com.teldedex.imapi.message.XYMessageContent;

import unnamed.Conversation;
import unnamed.ParcelUtils;

public class XYConversation implements Parcelable {
    public long timestamp;
    public Conversation type;
    public String targetId;
    public String draft = "";
    public String title;
    public int unreadCount;
    private String avatarUrl;
    private boolean pinned;
    private int notifyStatus;
    private XYMessage.Flags flags;
    private XYMessage.Status2 sentStatus;
    private long updateTime;
    private String sessionKey;
    private String clientId;
    public String extra;
    public String remark;
    public XYMessageContent lastContent;

    /**
     * Must read fields in exactly the order writeToParcel writes them. If one side changes and the
     * other does not, every later field is read from the wrong position.
     */
    public XYConversation(Parcel in) {
        // This is the class name of lastContent, read first so the concrete type is known by the
        // time the content appears further down the stream.
        String contentClassName = ParcelUtils.readString(in);
        type = Conversation.fromValue(ParcelUtils.readInteger(in));
        this.title = ParcelUtils.readString(in);
        this.avatarUrl = ParcelUtils.readString(in);
        this.unreadCount = ParcelUtils.readInteger(in);
        // Stored as an int, and only the value 1 means pinned.
        this.pinned = ParcelUtils.readInteger(in) == 1;
        this.notifyStatus = ParcelUtils.readInteger(in);
        // A null flags was written as 0, so this rebuilds a Flags with every bit clear instead of
        // null.
        this.flags = new XYMessage.Flags(ParcelUtils.readInteger(in));
        // A null sentStatus was written as 0, which matches no Status2 code, so fromValue falls
        // back to SENDING.
        this.sentStatus = XYMessage.Status2.fromValue(ParcelUtils.readInteger(in));
        this.updateTime = ParcelUtils.readLong(in);
        this.timestamp = ParcelUtils.readLong(in);
        this.targetId = ParcelUtils.readString(in);
        this.draft = ParcelUtils.readString(in);
        this.extra = ParcelUtils.readString(in);
        this.remark = ParcelUtils.readString(in);
        // A null lastContent was written as a null class name and counts as empty here, so the
        // content is then read with XYMessageContent.class as its type.
        if (!TextUtils.isEmpty(contentClassName)) {
            try {
                Class<? extends XYMessageContent> contentClass = (Class<? extends XYMessageContent>) Class.forName(contentClassName);
                lastContent = ParcelUtils.readParcelable(in, contentClass);
            } catch (ClassNotFoundException e) {
                // If the class cannot be loaded, the stack trace is printed and lastContent stays
                // null.
                e.printStackTrace();
            }
        } else {
            lastContent = ParcelUtils.readParcelable(in, XYMessageContent.class);
        }
        this.sessionKey = ParcelUtils.readString(in);
        this.clientId = ParcelUtils.readString(in);
    }

    public XYConversation() {
    }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeString(dest, lastContent == null ? null : lastContent.getClass().getName());
        // type has no null guard, so writing a conversation with a null type throws
        // NullPointerException.
        ParcelUtils.writeInteger(dest, type.typeCode);
        ParcelUtils.writeString(dest, this.title);
        ParcelUtils.writeString(dest, this.avatarUrl);
        ParcelUtils.writeInteger(dest, this.unreadCount);
        ParcelUtils.writeInteger(dest, this.pinned ? 1 : 0);
        ParcelUtils.writeInteger(dest, this.notifyStatus);
        ParcelUtils.writeInteger(dest, this.flags == null ? 0 : this.flags.flags);
        ParcelUtils.writeInteger(dest, this.sentStatus != null ? this.sentStatus.value : 0);
        ParcelUtils.writeLong(dest, this.updateTime);
        ParcelUtils.writeLong(dest, this.timestamp);
        ParcelUtils.writeString(dest, this.targetId);
        ParcelUtils.writeString(dest, this.draft);
        ParcelUtils.writeString(dest, this.extra);
        ParcelUtils.writeString(dest, this.remark);
        ParcelUtils.writeParcelable(dest, lastContent);
        ParcelUtils.writeString(dest, this.sessionKey);
        ParcelUtils.writeString(dest, this.clientId);

    }


    /**
     * Sets both fields together with no checks, so a null draft replaces the "" default.
     */
    public final void setTargetAndDraft(String targetId, String draft) {
        this.targetId = targetId;
        this.draft = draft;
    }

    /**
     * Android calls this to rebuild instances from a Parcel and to allocate typed arrays.
     */
    public static final Creator<XYConversation> CREATOR = new Creator<XYConversation>() {
        @Override
        public XYConversation createFromParcel(Parcel in) {
            return new XYConversation(in);
        }

        @Override
        public XYConversation[] newArray(int size) {
            return new XYConversation[size];
        }
    };


}
