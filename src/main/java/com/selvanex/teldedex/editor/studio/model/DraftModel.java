package com.selvanex.teldedex.editor.studio.model;

/**
 * The draft data behind the studio's draft view model (unnamed.DraftViewModel), which only makes
 * one; the drafts themselves come from the project database.
 */
public final class DraftModel {
}
