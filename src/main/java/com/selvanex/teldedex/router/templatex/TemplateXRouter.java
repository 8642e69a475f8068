/*
 * Opens the template detail, package and center pages through the router builder from BaseRouter,
 * passing the caller's Bundle, the shared enter and exit animations, and a request code. Each page
 * has two overloads. The two-argument one swaps a null Bundle for an empty one and uses
 * REQUEST_CODE, then calls the three-argument one, which builds the route and navigates. The
 * EXTRA_KEY constants name Bundle entries, and the RESULT_CODE constants name result codes.
 */
package com.selvanex.teldedex.router.templatex;

import android.app.Activity;
import android.os.Bundle;

import com.selvanex.teldedex.router.BaseRouter;

import unnamed.R;

/**
 * Description : 模板相关页面跳转的公共方法定义
 */
public class TemplateXRouter extends BaseRouter {
    /**
     * Path prefix shared by the routes below, so that URL_CENTER becomes
     * /TemplateXRouter/TemplateCenter.
     */
    private static final String BASE_URL = "/TemplateXRouter/";

    public static final int RESULT_CODE_FINISH = 32768;
    public static final int RESULT_CODE_DETAIL_FINISH = 32784;
    /**
     * Request code passed on by the two-argument launchers; use the three-argument overloads with
     * another code to tell results apart.
     */
    public static final int REQUEST_CODE = 0x8888;
    public static final String EXTRA_KEY_TEMPLATE_CODE = "TEMPLATE_CODE";
    public static final String EXTRA_KEY_TEMPLATE_MODE = "MODEL_CODE";
    public static final String EXTRA_KEY_TEMPLATE_CODE_JUMP_FOR_PACKAGE = "TEMPLATE_CODE_JUMP";
    public static final String EXTRA_KEY_TEMPLATE_GROUP_CODE = "TEMPLATE_GROUP_CODE";
    public static final String EXTRA_KEY_TEMPLATE_GROUP_CODE_JUMP_FOR_PACKAGE = "TEMPLATE_GROUP_CODE_JUMP";
    public static final String EXTRA_KEY_TEMPLATE_FROM = "TEMPLATE_FROM";
    public static final String EXTRA_KEY_START_EDIT = "START_EDIT";
    public static final String EXTRA_KEY_TEMPLATE_DETAIL_BACK = "TEMPLATE_DETAIL_BACK";

    public static final String URL_PACKAGE_DETAIL = BASE_URL + "TemplateDetail";
    public static final String URL_PACKAGE = BASE_URL + "TemplatePackage";
    public static final String URL_CENTER = BASE_URL + "TemplateCenter";

    public static final String TEMPLATE_TODO_INTERCEPTOR = BASE_URL + "/todoInterceptor";

    /**
     * 打开模板包详情页
     */
    public static void launchDetail(Activity activity, Bundle bundle) {
        // Replaces null so that the delegate and with(bundle) always receive a Bundle.
        if (bundle == null) {
            bundle = new Bundle();
        }
        launchDetail(activity, bundle, REQUEST_CODE);
    }

    /**
     * 打开模板包详情页
     */
    public static void launchDetail(Activity activity, Bundle bundle, int requestCode) {
        // The builder is made from the Application, while navigation receives the calling Activity
        // and requestCode for the actual start.
        getRouterBuilder(activity.getApplication(), URL_PACKAGE_DETAIL)
                .with(bundle)
                .withTransition(R.anim.anim_activity_enter, R.anim.anim_activity_exit)
                .navigation(activity, requestCode);
    }

    /**
     * 打开模板包
     */
    public static void launchPackage(Activity activity, Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        launchPackage(activity, bundle, REQUEST_CODE);
    }

    /**
     * 打开模板包
     */
    public static void launchPackage(Activity activity, Bundle bundle, int requestCode) {
        getRouterBuilder(activity.getApplication(), URL_PACKAGE)
                .with(bundle)
                .withTransition(R.anim.anim_activity_enter, R.anim.anim_activity_exit)
                .navigation(activity, requestCode);
    }

    /**
     * 模板主页
     */
    public static void launchHome(Activity activity, Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        launchHome(activity, bundle, REQUEST_CODE);
    }

    /**
     * 模板主页
     */
    public static void launchHome(Activity activity, Bundle bundle, int requestCode) {
        getRouterBuilder(activity.getApplication(), URL_CENTER)
                .with(bundle)
                .withTransition(R.anim.anim_activity_enter, R.anim.anim_activity_exit)
                .navigation(activity, requestCode);
    }
}
