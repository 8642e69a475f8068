package com.selvanex.teldedex.template.data.api.model;

import java.util.List;

/**
 * The template packages of one model.
 */
public class TemplatePackageInfoList {
    public List<TemplateResponsePackageInfo> templatePackageList;
}
