package com.selvanex.teldedex.common.ui.banner;

public class LoopViewPager {
    public static class BasePagerAdapter {\n    }\n}
