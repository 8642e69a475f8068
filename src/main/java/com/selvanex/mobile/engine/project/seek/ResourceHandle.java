package com.selvanex.mobile.engine.project.seek;

public class ResourceHandle {
}
