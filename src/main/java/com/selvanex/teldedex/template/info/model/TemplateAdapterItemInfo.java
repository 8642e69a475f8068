/*
 * Mutable record of where an adapter item sits within its group and that group's children.
 */
package com.selvanex.teldedex.template.info.model;

public class TemplateAdapterItemInfo {
    public int childNum;
    public int childStartIndex;
    public int groupIndex;
    public boolean isFirstInGruop = false;
    public boolean isLastInGroup = false;
    public boolean showList;
}
