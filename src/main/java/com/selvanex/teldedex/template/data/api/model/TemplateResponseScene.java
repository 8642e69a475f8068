package com.selvanex.teldedex.template.data.api.model;

import java.util.List;

/**
 * The scenes (template groups) of a category, in display order.
 */
public class TemplateResponseScene {
    public List<Scene> sceneList;

    public static class Scene {
        public String index;
        public String name;
        public String icon;
    }
}
