package com.selvanex.teldedex.template.data.api.model;

/**
 * The audio categories.
 */
public class TemplateAudioCategoryList {
}
