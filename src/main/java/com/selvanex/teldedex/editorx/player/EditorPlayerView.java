package com.selvanex.teldedex.editorx.player;

// P4-SHELL
public class EditorPlayerView {
}
