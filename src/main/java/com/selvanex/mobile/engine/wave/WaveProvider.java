package com.selvanex.mobile.engine.wave;

public class WaveProvider {
}
