package com.selvanex.teldedex.sdk.model.template;

/**
 * A template of a roll (a style group listed as one entry): the store record plus the roll's own
 * description.
 */
public class RollInfo extends TemplateInfo {
    public RollModel rollModel;
}
