package com.selvanex.mobile.engine.utils;

public class FileUtils {
}
