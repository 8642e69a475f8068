/*
 * Mutable holder of a label, type code and icon id; iconResId starts at -1.
 */
package com.selvanex.teldedex.router.sns;

/**
 * Description : 分享目标项：名称、类型与图标
 */
public class MyResolveInfo {

    public int iconResId = -1;

    public CharSequence label;

    public int snsType;
}
