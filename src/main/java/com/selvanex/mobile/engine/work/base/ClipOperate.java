package com.selvanex.mobile.engine.work.base;

public class ClipOperate {
}
