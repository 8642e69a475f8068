package com.selvanex.mobile.engine.text.util;

public class TextStyleUtils {
}
