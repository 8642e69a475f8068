package com.selvanex.mobile.engine.utils.helper;

public class TitleHelper {
}
