package com.pririvex.engine;

public class QPIPFrameParam {
}
