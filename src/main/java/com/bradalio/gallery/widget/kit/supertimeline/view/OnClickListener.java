package com.bradalio.gallery.widget.kit.supertimeline.view;

// P4-SHELL
public interface OnClickListener {
}
