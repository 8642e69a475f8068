package com.selvanex.mobile.engine.tools;

public class TemplateTools {
}
