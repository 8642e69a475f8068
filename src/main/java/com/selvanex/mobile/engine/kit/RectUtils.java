package com.selvanex.mobile.engine.kit;

public class RectUtils {
}
