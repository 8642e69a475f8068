package com.selvanex.mobile.engine.project.export;

public abstract class ExportBase {
}
