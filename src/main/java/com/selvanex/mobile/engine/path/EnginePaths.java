package com.selvanex.mobile.engine.path;

public class EnginePaths {
}
