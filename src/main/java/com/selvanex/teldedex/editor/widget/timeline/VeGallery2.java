package com.selvanex.teldedex.editor.widget.timeline;

// P4-SHELL
public class VeGallery2 {
}
