/*
 * A request type with no fields, so every instance carries identical content.
 */
package com.selvanex.mobile.platform.iap.model;

public class VipFuncStatusReq {
}
