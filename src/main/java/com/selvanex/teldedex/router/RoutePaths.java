package com.selvanex.teldedex.router;

/**
 * Route paths of the module hooks and services that have no router class of their own. The
 * route table (com.alibaba.android.arouter.routes) maps every path to its class.
 */
public final class RoutePaths {
    private RoutePaths() {
    }

    public static final String APP_LIFECYCLE = "/app/AppLifeCycle";
    public static final String APP_LIFECYCLE_INITIALIZER = "/app/AppLifeCycleInitializer";
    public static final String EDITOR_APP_LIFECYCLE = "/XYVideoEditor/EditorAppLifeCycle";
    public static final String EDITOR_MAIN_ACT_LIFECYCLE = "/XYVideoEditor/MainActLifeCycle";
    public static final String USER_MAIN_ACT_LIFECYCLE = "/biz_user/MainActLifeCycle";
    public static final String USER_LIFECYCLE = "/biz_user/UserLifeCycle";
    public static final String COMMUNITY_USER_LIFECYCLE = "/VideoCommunity/UserLifeCycle";
    /**
     * EditorXRouter.PROXY_MAIN_APP and PROXY_MAIN_ACTIVITY.
     */
    public static final String EDITORX_APP_LIFECYCLE = "/VideoEditorX/EditorAppLifeCycle";
    public static final String EDITORX_MAIN_ACT_LIFECYCLE = "/VideoEditorX/MainActLifeCycle";

    /**
     * Run by BizAppLifeCycleManager from Application.onCreate, in this order.
     */
    public static final String[] APP_LIFECYCLES = {
            APP_LIFECYCLE, APP_LIFECYCLE_INITIALIZER, EDITOR_APP_LIFECYCLE, EDITORX_APP_LIFECYCLE
    };

    /**
     * Run by BizAppLifeCycleManager while the main activity lives.
     */
    public static final String[] MAIN_ACTIVITY_LIFECYCLES = {
            EDITOR_MAIN_ACT_LIFECYCLE, USER_MAIN_ACT_LIFECYCLE, EDITORX_MAIN_ACT_LIFECYCLE
    };

    /**
     * Told about login, logout and token refresh by BizUserLifeCycleManager.
     */
    public static final String[] USER_LIFECYCLES = {
            USER_LIFECYCLE, COMMUNITY_USER_LIFECYCLE
    };

    public static final String EDITOR_TODO_INTERCEPTOR = "/XYVideoEditor/todoInterceptor";
    public static final String COMMUNITY_TODO_INTERCEPTOR = "/VideoCommunity/todoInterceptor";
    public static final String APP_TODO_INTERCEPTOR = "/app/todoInterceptor";
    /**
     * EditorXRouter.EDITORX_TODO_INTERCEPTOR.
     */
    public static final String EDITORX_TODO_INTERCEPTOR = "/VideoEditorX/todoInterceptorX";

    /**
     * Asked in this order by BizAppTodoActionManager until one handles the to-do.
     */
    public static final String[] TODO_INTERCEPTORS = {
            EDITOR_TODO_INTERCEPTOR, EDITORX_TODO_INTERCEPTOR, COMMUNITY_TODO_INTERCEPTOR, APP_TODO_INTERCEPTOR
    };

    public static final String APP_SERVICE = "/app/AppService";
    public static final String COMMON_FUNC_ROUTER = "/app/CommonFuncRouter";
    public static final String SETTING_ROUTER = "/app/SettingRouter";
    public static final String RELEASE_PERF_SERVICE = "/app/ReleasePerfService";
    public static final String COMMUNITY_SERVICE = "/VideoCommunity/CommunityService";
    public static final String IM_FUNC_ROUTER = "/VideoCommunity/IMFuncRouter";
    public static final String USER_SERVICE = "/biz_user/UserService";
    public static final String ACCOUNT_API = "/biz_user/AccountAPI";
    public static final String SLIDESHOW_API = "/SlideShow/SlideShowAPI";
    public static final String EXPORT_SERVICE = "/XYVideoEditor/ExportService";
}
