package com.selvanex.mobile.engine.config;

public class EnginePaths {
}
