package com.selvanex.mobile.engine.adapter;

public class HWCodecQuery {
}
