package com.selvanex.teldedex.editorx.widget.seekbar;

// P4-SHELL
public class Builder {
}
