package com.selvanex.mobile.engine.project.observer.player;

public class PlayerController {
}
