package com.selvanex.teldedex.router.setting;

/**
 * An app language choice ("default" follows the system).
 */
public class LocaleModel {
    public String name;
    public String value;

    public LocaleModel() {
    }

    public LocaleModel(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
