/*
 * Server answer with the templates of one roll; the entries inherit every field of
 * SpecificTemplateGroupResponse.Data and add none.
 */
package com.selvanex.mobile.platform.template.api.model;

import com.selvanex.mobile.platform.httpcore.BaseResponse;

import java.util.List;

/**
 * The templates of one roll.
 */
public class SpecificTemplateRollResponse extends BaseResponse {

    public List<Data> data;

    public static class Data extends SpecificTemplateGroupResponse.Data {
    }
}
