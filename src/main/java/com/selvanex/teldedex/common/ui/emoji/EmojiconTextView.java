package com.selvanex.teldedex.common.ui.emoji;

public class EmojiconTextView {
}
