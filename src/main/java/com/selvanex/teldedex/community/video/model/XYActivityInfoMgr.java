package com.selvanex.teldedex.community.video.model;

public class XYActivityInfoMgr {
}
