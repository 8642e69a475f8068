package com.selvanex.teldedex.template.model;

import com.selvanex.teldedex.sdk.model.template.TemplateInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A group (package) of store templates: code, display name, thumbnail and its templates. showGroup
 * shows a group header row, showList shows the children as list rows instead of grid cells.
 */
public class TemplateGroupInfo {
    public String strGroupCode;
    public String strGroupDisplayName;
    public String thumbPath;
    public List<TemplateInfo> childList = new ArrayList<>();
    public boolean showGroup = true;
    public boolean showList;
    /** A group for testing; its templates are loaded on demand. */
    public boolean is4Test;
}
