// Stand-in for the Sina Weibo SDK (share): keeps what is shared, opens no other app.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
    public String title;
}
