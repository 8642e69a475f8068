package com.selvanex.teldedex.sdk.model.template;

import java.io.Serializable;

/**
 * The texts of a roll: its short introduction.
 */
public class RollScriptInfo implements Serializable {
    public String rollSimpleIntro;
}
