package com.selvanex.teldedex.router.community.publish;

/**
 * Posted when a published video was deleted.
 */
public class PublishVideoDelEvent {
}
