package com.selvanex.teldedex.router.user.model;

/**
 * A goods item granted by a privilege.
 */
public class PrivilegeGoods {
    public String goodsId;
    public String name;
    public String iconUrl;
}
