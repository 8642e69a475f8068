/*
 * Server answer with a list of templates whose entries inherit every field of
 * SpecificTemplateGroupResponse.Data and add none.
 */
package com.selvanex.mobile.platform.template.api.model;

import com.selvanex.mobile.platform.httpcore.BaseResponse;

import java.util.List;

/**
 * Templates looked up by code.
 */
public class SpecificTemplateInfoResponse extends BaseResponse {

    public List<Data> data;

    public static class Data extends SpecificTemplateGroupResponse.Data {
    }
}
