package com.selvanex.mobile.engine.project.resource.clip;

public class ClipEventObserver {
}
