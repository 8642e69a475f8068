/*
 * Adds group biz_user to ARouter's map: five activity routes and five provider routes, each keyed
 * by its path. The group string matches the first path segment, including its underscore.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.selvanex.teldedex.router.RouteTable;

import java.util.Map;

/**
 * Route table of group "biz_user": each route path and the screen or service it
 * opens (left out while that class is not in the app).
 */
public class ARouter$$Group$$biz_user implements IRouteGroup {
    /**
     * Each of the ten entries passes Integer.MIN_VALUE as its extra, which has only bit 31 set, so
     * a check on bit 2 finds it clear for each route here.
     */
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        RouteTable.add(atlas, "/biz_user/AccountInfoEditor", RouteType.ACTIVITY, "com.selvanex.teldedex.biz.user.ui.AccountInfoEditorActivity", "/biz_user/AccountInfoEditor", "biz_user", Integer.MIN_VALUE);
        RouteTable.add(atlas, "/biz_user/NickNameEditor", RouteType.ACTIVITY, "com.selvanex.teldedex.biz.user.ui.NickNameEditActivity", "/biz_user/NickNameEditor", "biz_user", Integer.MIN_VALUE);
        RouteTable.add(atlas, "/biz_user/SettingBindAccount", RouteType.ACTIVITY, "com.selvanex.teldedex.biz.user.ui.SettingBindAccountV6Activity", "/biz_user/SettingBindAccount", "biz_user", Integer.MIN_VALUE);
        RouteTable.add(atlas, "/biz_user/PhoneVerify", RouteType.ACTIVITY, "com.selvanex.teldedex.biz.user.verify.PhoneVerifyActivity", "/biz_user/PhoneVerify", "biz_user", Integer.MIN_VALUE);
        // The path AccountState leads to the class DeleteAccountAct. Callers see only the path, so
        // the target can be renamed by editing this one string.
        RouteTable.add(atlas, "/biz_user/AccountState", RouteType.ACTIVITY, "com.selvanex.teldedex.biz.user.delete.DeleteAccountAct", "/biz_user/AccountState", "biz_user", Integer.MIN_VALUE);
        RouteTable.add(atlas, "/biz_user/UserService", RouteType.PROVIDER, "unnamed.UserServiceImpl", "/biz_user/UserService", "biz_user", Integer.MIN_VALUE);
        RouteTable.add(atlas, "/biz_user/AccountAPI", RouteType.PROVIDER, "unnamed.AccountApiImpl", "/biz_user/AccountAPI", "biz_user", Integer.MIN_VALUE);
        // MainActLifeCycle also exists in group XYVideoEditor, and UserLifeCycle in group
        // VideoCommunity. Different group prefixes make these separate keys, each with its own
        // target class.
        RouteTable.add(atlas, "/biz_user/MainActLifeCycle", RouteType.PROVIDER, "com.selvanex.teldedex.biz.user.UserMainActivityLifeCycleImpl", "/biz_user/MainActLifeCycle", "biz_user", Integer.MIN_VALUE);
        RouteTable.add(atlas, "/biz_user/UserLifeCycle", RouteType.PROVIDER, "unnamed.UserLifeCycle", "/biz_user/UserLifeCycle", "biz_user", Integer.MIN_VALUE);
        RouteTable.add(atlas, "/biz_user/SnsAuthService", RouteType.PROVIDER, "unnamed.SnsAuthServiceImpl", "/biz_user/SnsAuthService", "biz_user", Integer.MIN_VALUE);
    }
}
