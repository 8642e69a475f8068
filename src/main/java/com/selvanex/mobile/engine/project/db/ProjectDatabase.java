package com.selvanex.mobile.engine.project.db;

public class ProjectDatabase {
}
