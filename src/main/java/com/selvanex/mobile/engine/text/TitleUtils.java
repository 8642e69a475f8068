package com.selvanex.mobile.engine.text;

public class TitleUtils {
}
