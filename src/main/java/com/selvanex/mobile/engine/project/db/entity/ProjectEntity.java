package com.selvanex.mobile.engine.project.db.entity;

public class ProjectEntity {
}
