package com.selvanex.mobile.engine.project.timeline;

public class TimelineHandle {
}
