package com.selvanex.mobile.engine.template;

public class TemplateUtils {
}
