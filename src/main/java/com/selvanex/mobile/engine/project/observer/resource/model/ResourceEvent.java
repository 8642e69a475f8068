package com.selvanex.mobile.engine.project.observer.resource.model;

public class ResourceEvent {
}
