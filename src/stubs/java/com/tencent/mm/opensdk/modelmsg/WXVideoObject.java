// Stand-in for the WeChat open SDK's video link media object.
package com.tencent.mm.opensdk.modelmsg;

public final class WXVideoObject implements WXMediaMessage.IMediaObject {
    public String videoUrl;
}
