package com.selvanex.mobile.engine.project.handle;

public interface Theme {
}
