/*
 * Supplies the texts a theme writes into its titles: title and description texts, several names,
 * and creator and nickname texts. As a ThemeConfig it can be passed wherever a theme configuration
 * is taken. Every getter here returns null, so a subclass overrides only the ones it has values
 * for, and a caller must treat null as no text.
 */
package com.selvanex.mobile.engine.project.theme.text;

import com.selvanex.mobile.engine.project.theme.config.ThemeConfig;

/** The texts of a theme's titles (title, creator, nickname ...); a provider gives the ones it knows. */
public abstract class ThemeTextProvider extends ThemeConfig {
    public String getTitle() {
        return null;
    }

    public String getSubtitle() {
        return null;
    }

    public String getCaption() {
        return null;
    }

    public String getDescription() {
        return null;
    }

    public String getAuthorName() {
        return null;
    }

    public String getOwnerName() {
        return null;
    }

    public String getPublisherName() {
        return null;
    }

    public String getSignatureName() {
        return null;
    }

    public String getDisplayName() {
        return null;
    }

    /**
     * getDisplayName and getDisplayNameText are separate getters, so overriding one of them leaves
     * the other returning null.
     */
    public String getDisplayNameText() {
        return null;
    }

    public String getCreatorText() {
        return null;
    }

    public String getCreatorCaption() {
        return null;
    }

    public String getCreatorLabel() {
        return null;
    }

    public String getCreatorName() {
        return null;
    }

    public String getCreatorSignature() {
        return null;
    }

    public String getNicknameText() {
        return null;
    }

    public String getNicknameCaption() {
        return null;
    }

    public String getNicknameLabel() {
        return null;
    }

    public String getNicknameSignature() {
        return null;
    }

    public String getNicknameFooter() {
        return null;
    }
}
