/*
 * Binding lookup result: account id, nickname and a binding state code.
 */
package com.selvanex.teldedex.biz.user.api.model;

public class BindedInfoResult {

    public long auid;
    public String nickname;
    public int bindedState;

}
