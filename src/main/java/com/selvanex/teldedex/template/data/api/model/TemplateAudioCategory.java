package com.selvanex.teldedex.template.data.api.model;

import java.io.Serializable;

/**
 * A music category of the audio library ("-1" is the local music category).
 */
public class TemplateAudioCategory implements Serializable {
    public String index;
    public String name;
}
