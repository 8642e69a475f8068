/*
 * Plain holder of three public int counts describing grouped items; it has no behaviour.
 */
package com.selvanex.teldedex.gallery.model;

public class ItemInfo {
    public int childStartIndex;//在所有item中的真实位置
    public int childNum;//每个小title下的item个数
    public int groupNum;//分组总数
}
