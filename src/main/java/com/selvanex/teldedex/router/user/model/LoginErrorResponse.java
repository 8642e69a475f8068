/*
 * Holds a login failure's code and message; the one-argument constructor leaves errorMsg null.
 */
package com.selvanex.teldedex.router.user.model;

/**
 * Why a login failed.
 */
public class LoginErrorResponse {
    public int errorCode;
    public String errorMsg;


    public LoginErrorResponse() {
    }

    public LoginErrorResponse(int errorCode) {
        this.errorCode = errorCode;
    }
}
