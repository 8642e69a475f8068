package com.selvanex.teldedex.template.data.api.model;

import java.util.List;

/**
 * A page of templates of one category or package.
 */
public class TemplateResponseList {
    public int count;
    public List<TemplateResponseInfo> templateInfoList;
}
