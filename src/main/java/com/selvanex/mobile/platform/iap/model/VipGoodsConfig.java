package com.selvanex.mobile.platform.iap.model;

import java.util.List;

/**
 * How the VIP page shows one goods item: its texts, label, price display and the user's VIP state.
 */
public class VipGoodsConfig {
    public String goodsId;
    public int order;
    public boolean freeTrial;
    public boolean showPrice;
    public double discount;
    public int titleType;
    public int descriptionType;
    public int btnTextType;
    public int labelType;
    public int displayPriceType;
    public String extend;
    public int vipStatus;
    public long vipStatusEndDate;
    public long systemDate;
    public List<TextInfo> textInfoList;

    public static class TextInfo {
        public String title;
        public String description;
        public String offerLabel;
        public String btnText;
    }
}
