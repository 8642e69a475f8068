package com.selvanex.teldedex.router.editor.studio;

/**
 * Posted when the user asks to create a new video from the studio.
 */
public class CreateJumpEvent {
}
