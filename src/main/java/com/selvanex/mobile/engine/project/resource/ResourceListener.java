package com.selvanex.mobile.engine.project.resource;

public interface ResourceListener {
}
