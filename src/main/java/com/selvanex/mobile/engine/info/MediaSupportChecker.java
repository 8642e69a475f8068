package com.selvanex.mobile.engine.info;

public class MediaSupportChecker {
}
