// Stand-in for the Facebook SDK (share): keeps what is shared, opens no other app.
package com.facebook.share.model;

/** Base of what a ShareDialog shows. */
public abstract class ShareContent {
}
