package com.selvanex.teldedex.router.school;

/**
 * Posted when a template flow is finished (editor or export left).
 */
public class TemplateFinishEvent {
}
