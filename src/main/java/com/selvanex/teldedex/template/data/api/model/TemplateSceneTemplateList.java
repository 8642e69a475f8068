package com.selvanex.teldedex.template.data.api.model;

/**
 * The templates of one scene.
 */
public class TemplateSceneTemplateList {
}
