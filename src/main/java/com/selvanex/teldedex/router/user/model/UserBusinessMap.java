package com.selvanex.teldedex.router.user.model;

import java.util.Map;

/**
 * Decorations by user id.
 */
public class UserBusinessMap {
    public Map<String, UserBusinessInfo> map;
}
