/*
 * A text message body holding an optional title, the text and sender info, parcelled in the order
 * title, text, sender. create builds one from text alone and leaves title and sender null.
 * getContent returns the text.
 */
package com.teldedex.imapi.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldedex.imapi.XYIMUserInfo;

import unnamed.ParcelUtils;

public class XYTextMessage extends XYMessageContent {

    protected String title;//标题
    public String text;//消息内容

    protected XYTextMessage() {
    }

    public XYTextMessage(Parcel in) {
        title = ParcelUtils.readString(in);
        text = ParcelUtils.readString(in);
        // Sender comes last, matching its position in writeToParcel.
        this.sender = ParcelUtils.readParcelable(in,XYIMUserInfo.class);
    }


    public static XYTextMessage create(String text) {
        XYTextMessage content = new XYTextMessage();
        content.text = text;
        return content;
    }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeString(dest, title);
        ParcelUtils.writeString(dest, text);
        ParcelUtils.writeParcelable(dest,sender);
    }


    public static final Creator<XYTextMessage> CREATOR = new Creator<XYTextMessage>() {
        @Override
        public XYTextMessage createFromParcel(Parcel in) {
            return new XYTextMessage(in);
        }

        @Override
        public XYTextMessage[] newArray(int size) {
            return new XYTextMessage[size];
        }
    };

    @Override
    public final String getContent() {
        return text;
    }
}
