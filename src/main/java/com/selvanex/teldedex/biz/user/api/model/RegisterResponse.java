/*
 * Registration result parsed from JSON keys "a" to "g" through SerializedName. The constants name
 * the values of the unique-nickname flag and of regType (1 to 6).
 */
package com.selvanex.teldedex.biz.user.api.model;

import com.google.gson.annotations.SerializedName;


public class RegisterResponse {
    public static final int UNIQUE_NICKNAME_RENAMED = 0;
    public static final int UNIQUE_NICKNAME_UNIQUE = 1;
    public static final int REG_TYPE_NEW_ALL = 1;
    public static final int REG_TYPE_NEW_BIND = 2;
    public static final int REG_TYPE_REBIND = 3;
    public static final int REG_TYPE_TRANSFER = 4;
    public static final int REG_TYPE_MERGED = 5;
    public static final int REG_TYPE_NEW_DEVICE = 6;

    /**
     * The wire keys are single letters, so the field names can change freely but the keys cannot.
     */
    @SerializedName("a")
    public String auid;
    @SerializedName("b")
    public String nickname;
    @SerializedName("c")
    public String avatar;
    @SerializedName("d")
    public int regType;
    @SerializedName("e")
    public int unique;
    @SerializedName("f")
    public String zone;
    @SerializedName("g")
    public String country;

    @Override
    public String toString() {
        // Numeric fields are quoted as well, so regType 2 prints as regType='2'.
        return "RegisterResponse{" +
                "auid='" + auid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", regType='" + regType + '\'' +
                ", unique='" + unique + '\'' +
                ", zone='" + zone + '\'' +
                ", country='" + country + '\'' +
                '}';
    }
}
