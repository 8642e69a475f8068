package com.selvanex.mobile.engine.project.play.seek;

public class SeekInfo {
}
