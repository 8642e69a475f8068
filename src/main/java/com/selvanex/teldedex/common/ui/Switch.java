package com.selvanex.teldedex.common.ui;

public class Switch {
}
