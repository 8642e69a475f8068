package com.selvanex.mobile.engine.util;

import java.util.Random;

public class RandomUtils {
    /** A number from min to max, both included. */
    public static int randomInRange(int min, int max) {
        return max <= min ? min : min + RANDOM.nextInt(max - min + 1);
    }

    private static final Random RANDOM = new Random();
}
