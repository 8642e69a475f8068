/*
 * Bean for three user display strings, each starting as an empty string. Every setter rejects null
 * through Intrinsics, which throws a NullPointerException, so a field set through these setters
 * holds a non-null string.
 */
package com.selvanex.teldedex.app.school.api.model;

import kotlin.jvm.internal.Intrinsics;


public final class UserInfo {
    private String auiddigest = "";
    private String logo = "";
    private String nickName = "";

    public final String getAuiddigest() {
        return auiddigest;
    }

    public final void setAuiddigest(String auiddigest) {
        Intrinsics.checkNotNullParameter(auiddigest, "<set-?>");
        this.auiddigest = auiddigest;
    }

    public final String getLogo() {
        return logo;
    }

    public final void setLogo(String logo) {
        Intrinsics.checkNotNullParameter(logo, "<set-?>");
        this.logo = logo;
    }

    public final String getNickName() {
        return nickName;
    }

    public final void setNickName(String nickName) {
        Intrinsics.checkNotNullParameter(nickName, "<set-?>");
        this.nickName = nickName;
    }
}
