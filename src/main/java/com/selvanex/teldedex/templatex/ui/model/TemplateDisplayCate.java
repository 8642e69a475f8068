package com.selvanex.teldedex.templatex.ui.model;

import java.io.Serializable;

/**
 * One tab of a categorised template list: a template group shown by its title.
 */
public class TemplateDisplayCate implements Serializable {

    public String tempGroupCode;
    public String title;
}
