package com.selvanex.teldedex.xyui.feedrecycler;

public class FeedRecylayoutManager {
}
