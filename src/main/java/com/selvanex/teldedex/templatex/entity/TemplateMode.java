package com.selvanex.teldedex.templatex.entity;

/**
 * Where a template item comes from: installed file (Local), server record not yet downloaded or
 * downloaded from it (Cloud), or the "none" item.
 */
public enum TemplateMode {
    None,
    Local,
    Cloud
}
