/*
 * Server answer with a count and one page of template entries that inherit
 * SpecificTemplateGroupResponse.Data.
 */
package com.selvanex.mobile.platform.template.api.model;

import com.selvanex.mobile.platform.httpcore.BaseResponse;

import java.util.List;

/**
 * A page of templates.
 */
public class TemplateInfoListV3Response extends BaseResponse {

    public int count;

    public List<Data> data;

    public static class Data extends SpecificTemplateGroupResponse.Data {
    }
}
