package com.selvanex.teldedex.community.common.model;

/**
 * A community server answer: whether it worked, its code and message, the data, and for lists the
 * total count.
 */
public class CommonResponseResult<T> {
    public boolean success;
    public int code;
    public String message;
    public T data;
    public int count;
}
