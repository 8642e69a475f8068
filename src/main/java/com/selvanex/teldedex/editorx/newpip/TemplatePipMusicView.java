package com.selvanex.teldedex.editorx.newpip;

// P4-SHELL
public class TemplatePipMusicView {
}
