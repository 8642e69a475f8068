package com.bradalio.gallery.widget.kit.supertimeline.thumbnail.model;

// P4-SHELL
public class BitMapPoolMode {
}
