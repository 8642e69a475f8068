package com.selvanex.teldedex.template.data.api.model;

/**
 * Where a template is downloaded from.
 */
public class TemplateDownloadInfo {
}
