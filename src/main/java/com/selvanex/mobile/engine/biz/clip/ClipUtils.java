package com.selvanex.mobile.engine.biz.clip;

public class ClipUtils {
}
