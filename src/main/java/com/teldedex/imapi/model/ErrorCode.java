package com.teldedex.imapi.model;

/**
 * Why an IM call failed.
 */
public enum ErrorCode {
    /** The IM client is not connected yet. */
    BIZ_ERROR_CLIENT_NOT_INIT,
    /** The message or conversation does not exist. */
    BIZ_ERROR_NOT_FOUND
}
