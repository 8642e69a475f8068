package com.selvanex.teldedex.router.iaphuawei;

import com.selvanex.teldedex.router.iaplitehw.LiteIAPHWServiceProxy;

/**
 * The Huawei pay client, from the Huawei purchase channel when it is present.
 */
public class HuaweiIAPServiceProxy {

    public static Object getHuaWeiPayClient(String name) {
        return LiteIAPHWServiceProxy.getPayClient(name);
    }
}
