package com.selvanex.mobile.engine.work.modify;

public class ModifyRequest {
}
