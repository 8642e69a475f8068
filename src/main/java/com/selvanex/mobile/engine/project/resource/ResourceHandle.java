package com.selvanex.mobile.engine.project.resource;

public class ResourceHandle {
}
