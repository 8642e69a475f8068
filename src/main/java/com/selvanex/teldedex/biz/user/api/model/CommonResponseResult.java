/*
 * Generic response envelope: status flag, code, message and a typed data payload.
 */
package com.selvanex.teldedex.biz.user.api.model;

public class CommonResponseResult<T> {
    public boolean status;
    public String code;
    public String message;
    public T data;
}
