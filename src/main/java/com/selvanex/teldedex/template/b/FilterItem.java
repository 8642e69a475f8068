/*
 * Plain holder pairing a list position with a template title and ttid for reporting.
 */
package com.selvanex.teldedex.template.b;

public class FilterItem {
    public int pos;
    public String title;
    public String ttid;

    public FilterItem(int pos, String title, String ttid) {
        this.pos = pos;
        this.title = title;
        this.ttid = ttid;
    }
}
