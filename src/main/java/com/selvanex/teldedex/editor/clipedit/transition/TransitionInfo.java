package com.selvanex.teldedex.editor.clipedit.transition;

// P4-SHELL
public class TransitionInfo {
}
