package com.selvanex.teldedex.router.draft;

/**
 * Posted when the drafts list must be reloaded.
 */
public class DraftRefreshEvent {
}
