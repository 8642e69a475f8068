package com.selvanex.mobile.engine.error;

public class QENoInitException {
}
