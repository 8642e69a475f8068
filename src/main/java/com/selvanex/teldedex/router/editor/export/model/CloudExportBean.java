package com.selvanex.teldedex.router.editor.export.model;

/**
 * A cloud-rendered template export: the source media and the to-do that made it.
 */
public class CloudExportBean {
    public String todoEvent;
    public String[] mediaPaths;
    public int[] sourceType;
}
