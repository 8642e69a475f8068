package com.selvanex.mobile.platform.school.api.model;

import unnamed.jym;

/**
 * Envelope whose data field carries the per-endpoint payload of type T.
 */
public class CommonResponseResult<T> {
    @jym(a = "status")
    public boolean status;

    @jym(a = "code")
    public String code;

    @jym(a = "message")
    public String message;

    @jym(a = "data")
    public T data;

    @jym(a = "success")
    public boolean success;

}
