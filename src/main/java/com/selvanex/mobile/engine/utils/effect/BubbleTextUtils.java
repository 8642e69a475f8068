package com.selvanex.mobile.engine.utils.effect;

public class BubbleTextUtils {
}
