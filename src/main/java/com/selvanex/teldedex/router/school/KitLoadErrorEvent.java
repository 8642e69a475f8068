package com.selvanex.teldedex.router.school;

/**
 * Posted when a template project could not be loaded.
 */
public class KitLoadErrorEvent {
}
