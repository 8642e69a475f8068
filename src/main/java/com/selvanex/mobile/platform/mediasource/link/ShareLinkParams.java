package com.selvanex.mobile.platform.mediasource.link;

/**
 * The parts of a share link or install referrer: isShareModel when it came from the app's own
 * share link (it carries "extra"), the media source that sent it, and the extra JSON (todocode,
 * todocontent).
 */
public class ShareLinkParams {
    public boolean isShareModel;
    public String mediaSource;
    public String extra;
}
