/*
 * Opens the editor for a template through the router's editor service, first clearing fromPath
 * when the theme and ttid mark a photo template.
 */
package com.selvanex.teldedex.template.data;

import teldedex.engine.base.QStyle;

import android.app.Activity;

import com.selvanex.teldedex.router.BizServiceManager;
import com.selvanex.teldedex.router.editor.IEditorService;

import unnamed.TemplateThemes;

/**
 * 模板相关跳转入口
 */
public class TemplateEditorLauncher {

    /**
     * 启动接口，如果是图片模板就传入空
     */
    public static void launch(Activity activityContext, String themeId, Long ttidLong, String fromPath) {
        // Both checks must hold; any other theme or ttid keeps fromPath as given.
        boolean isPhotoTemplate = TemplateThemes.TEMPLATE_THEME.equals(themeId)
                && QStyle.QTemplateIDUtils.isPhotoTemplate(ttidLong);
        if (isPhotoTemplate) {
            fromPath = null;
        }

        IEditorService service = BizServiceManager.getService(
                IEditorService.class);
        // If no editor service is registered, launch returns without doing anything.
        if (service != null) {
            service.launchEditorForTemplate(activityContext, themeId, ttidLong,fromPath);
        }
    }
}
