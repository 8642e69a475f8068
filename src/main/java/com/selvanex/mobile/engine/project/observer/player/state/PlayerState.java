package com.selvanex.mobile.engine.project.observer.player.state;

public class PlayerState {
}
