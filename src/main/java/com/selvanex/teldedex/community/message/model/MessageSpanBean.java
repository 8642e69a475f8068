package com.selvanex.teldedex.community.message.model;

/**
 * One piece of a message title: its text, its colour (a colour resource id) and, for a user name,
 * the auid whose page a tap opens.
 */
public class MessageSpanBean {
    public String text;
    public int color;
    public String clickAuid;

    public MessageSpanBean() {
    }

    public MessageSpanBean(String text, int color, String clickAuid) {
        this.text = text;
        this.color = color;
        this.clickAuid = clickAuid;
    }
}
