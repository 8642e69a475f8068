/*
 * Base type for message bodies: subclasses supply getContent and the Parcelable methods, and may
 * fill the package-visible sender.
 */
package com.teldedex.imapi.message;

import android.os.Parcelable;

import com.teldedex.imapi.XYIMUserInfo;

public abstract class XYMessageContent implements Parcelable {

    XYIMUserInfo sender;

    protected XYMessageContent() {
    }

    public abstract String getContent();
}
