package com.selvanex.mobile.engine.xyt;

public class TemplateIdUtils {
}
