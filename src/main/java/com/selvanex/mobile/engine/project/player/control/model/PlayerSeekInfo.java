package com.selvanex.mobile.engine.project.player.control.model;

public class PlayerSeekInfo {
}
