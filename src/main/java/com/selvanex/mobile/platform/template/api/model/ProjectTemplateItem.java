package com.selvanex.mobile.platform.template.api.model;

import com.selvanex.mobile.platform.httpcore.BaseResponse;

/**
 * Answer carrying one project-template object of type T.
 */
public class ProjectTemplateItem<T> extends BaseResponse {

    public T data;
}
