package com.selvanex.teldedex.template.data.api.model;

/**
 * A roll (subtitle style group) of templates.
 */
public class TemplateResponseRoll {
}
