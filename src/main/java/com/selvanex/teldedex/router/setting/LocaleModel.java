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

    /** "name,value": the form the settings screen stores (SettingLocaleConfigActivity.readSavedLocale). */
    @Override
    public String toString() {
        return name + "," + value;
    }

    /** Two choices are the same language when their values are (the system entry's name follows the locale). */
    @Override
    public boolean equals(Object o) {
        return o instanceof LocaleModel && java.util.Objects.equals(value, ((LocaleModel) o).value);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(value);
    }
}
