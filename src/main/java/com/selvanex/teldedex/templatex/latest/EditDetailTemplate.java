package com.selvanex.teldedex.templatex.latest;

/**
 * Recently used templates of the editor's detail boards.
 */
public interface EditDetailTemplate extends LatestTemplateManager {
}
