package com.selvanex.mobile.engine.project.state;

public class ProjectClipState {
}
