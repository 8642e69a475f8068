/*
 * Plain data holder for one category entry, created with a default order number of 1000.
 */
package com.selvanex.teldedex.template.category;

import com.selvanex.teldedex.sdk.model.BaseObject;

public class TemplateCategoryItem extends BaseObject {
    public String tcid;
    public String title;
    public String iconUrl;
    public int iconRes;
    public int newCount;

    public TemplateCategoryItem() {
        mOrderNum = 1000;
    }
}
