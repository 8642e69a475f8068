package com.selvanex.teldedex.community.tag.api.model;

import java.util.List;

/**
 * A page of the mixed community page's modules; isEnd is 1 on the last page.
 */
public class MixedDataResponseResult {
    public List<ModuleBeanInfo> getModulesDtoList;
    public int isEnd;

    /**
     * One module: its type and layout, and its content as JSON text.
     */
    public static class ModuleBeanInfo {
        public String id;
        public String moduleId;
        public String type;
        public String title;
        public String desc;
        public String icon;
        public String backgroundImg;
        public String flag;
        public String duration;
        public String traceId;
        public String moduleInfo;
    }
}
