package com.selvanex.teldedex.router.template;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The template module's service: is a template file on the device, fetch it.
 */
public interface ITemplateService extends IProvider {
    boolean checkXytExist(Context context, long templateId);

    void downloadXyt(Context context, long templateId, String url, TemplateAPICallback callback);
}
