/*
 * Request body for a login or account operation: account id, name, password, profile, type,
 * country code, language, an extra JSON string and an operation code.
 */
package com.selvanex.teldedex.biz.user.api.model;

public class LoginAccountRequestInfo {
    public String accountId;
    public String accountName;
    public String accountPwd;
    public String accountProfile;
    public String accountType;
    public String countryCode;
    public String language;
    public String flashJson;
    public int operateType;
}
