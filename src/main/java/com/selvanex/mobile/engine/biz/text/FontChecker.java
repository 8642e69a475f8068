package com.selvanex.mobile.engine.biz.text;

public class FontChecker {
}
