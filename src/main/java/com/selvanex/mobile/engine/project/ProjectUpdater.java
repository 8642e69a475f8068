package com.selvanex.mobile.engine.project;

public class ProjectUpdater {
}
