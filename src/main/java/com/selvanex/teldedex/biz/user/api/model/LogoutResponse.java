/*
 * Declares no fields, so a parsed logout response carries no data.
 */
package com.selvanex.teldedex.biz.user.api.model;

public class LogoutResponse {
}
