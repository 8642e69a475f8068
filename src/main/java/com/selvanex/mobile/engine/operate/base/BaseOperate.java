package com.selvanex.mobile.engine.operate.base;

public abstract class BaseOperate {
}
