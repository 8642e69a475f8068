// Stands for the widget library's SimplePagerTitleView (inflated from layouts): a text tab that also swaps its background between a selected and a normal resource.
package com.bradalio.widgetlib.magicindicator;

import android.content.Context;
import android.util.AttributeSet;

public class SimplePagerTitleView extends unnamed.SimplePagerTitleView {
    private int selectedBgRes;
    private int normalBgRes;

    public SimplePagerTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectedBgRes(int selectedBgRes) {
        this.selectedBgRes = selectedBgRes;
    }

    public int getNormalBgRes() {
        return normalBgRes;
    }

    public void setNormalBgRes(int normalBgRes) {
        this.normalBgRes = normalBgRes;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setBackgroundResource(selectedBgRes);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setBackgroundResource(normalBgRes);
    }
}
