package com.selvanex.teldedex.templatex.data;

/**
 * Request settings sent with every template query.
 */
public class TemplateConfig {

    public String countryCode;
    public String lang;

    public TemplateConfig(String countryCode, String lang) {
        this.countryCode = countryCode;
        this.lang = lang;
    }
}
