package com.selvanex.teldedex.template.data.api.model;

/**
 * A page of audio items.
 */
public class TemplateAudioInfoList {
}
