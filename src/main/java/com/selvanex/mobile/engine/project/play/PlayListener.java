package com.selvanex.mobile.engine.project.play;

public class PlayListener {
}
