package com.selvanex.mobile.engine.common;

public class LogUtil {
}
