package com.selvanex.mobile.engine.work.result;

public class ModifyResult {
}
