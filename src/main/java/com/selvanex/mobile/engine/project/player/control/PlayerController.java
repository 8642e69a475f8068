package com.selvanex.mobile.engine.project.player.control;

public class PlayerController {
}
