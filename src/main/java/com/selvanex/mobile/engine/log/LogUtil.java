package com.selvanex.mobile.engine.log;

public class LogUtil {
}
