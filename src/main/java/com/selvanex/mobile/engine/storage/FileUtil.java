package com.selvanex.mobile.engine.storage;

public class FileUtil {
}
