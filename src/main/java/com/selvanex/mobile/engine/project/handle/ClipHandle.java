package com.selvanex.mobile.engine.project.handle;

public class ClipHandle {
}
