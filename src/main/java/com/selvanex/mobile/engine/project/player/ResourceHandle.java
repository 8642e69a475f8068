package com.selvanex.mobile.engine.project.player;

public class ResourceHandle {
}
