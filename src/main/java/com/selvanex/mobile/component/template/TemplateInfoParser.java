package com.selvanex.mobile.component.template;

/**
 * Reads a template file; returns null when the file is not a template.
 */
public interface TemplateInfoParser {
    TemplateInfo parseTemplateInfo(String path);
}
