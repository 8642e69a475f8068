package com.selvanex.mobile.engine.thumbnail;

public class ThumbnailDecoder {
}
