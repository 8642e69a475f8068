package com.selvanex.mobile.engine.project.effect;

public class ClipHandle {
}
