package com.selvanex.mobile.engine.util;

public class SizeUtil {
}
