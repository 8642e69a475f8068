package com.selvanex.mobile.engine.model.clip;

import java.io.Serializable;
import java.util.Arrays;

/**
 * A clip background: colours (with gradient angle), blur, or a picture from a template or file.
 */
public class ClipBgData implements Serializable, Cloneable {
    /** No colour: the background is the blurred clip. */
    public static final int[] BG_NONE = new int[]{0};
    /** Blur the engine applies at progress 100. */
    private static final int MAX_ENGINE_BLUR = 50;

    public boolean isColorEffect;
    public int[] colorArray;
    public int colorAngle;
    public long templateId;
    public int blurLen;
    public boolean isAnimated;
    public String externalSourcePath;

    public ClipBgData(boolean isColorEffect, int[] colorArray, int colorAngle, int blurLen, boolean isAnimated, String externalSourcePath) {
        this.isColorEffect = isColorEffect;
        this.colorArray = colorArray;
        this.colorAngle = colorAngle;
        this.blurLen = blurLen;
        this.isAnimated = isAnimated;
        this.externalSourcePath = externalSourcePath;
    }

    /** Progress 0..100 to the engine's blur length. */
    public static int exchange2BlurInEngine(int progress) {
        return Math.round(Math.max(0, Math.min(100, progress)) * MAX_ENGINE_BLUR / 100f);
    }

    /** The engine's blur length back to progress 0..100. */
    public static int exchange2BlurInProgress(int blurLen) {
        return Math.round(Math.max(0, Math.min(MAX_ENGINE_BLUR, blurLen)) * 100f / MAX_ENGINE_BLUR);
    }

    /** A picture downloaded from the template cloud is kept under an http(s) address. */
    public static boolean isCloudImgTemplate(String path) {
        return path != null && (path.startsWith("http://") || path.startsWith("https://"));
    }

    public long getTemplateId() {
        return templateId;
    }

    public boolean isEmpytBg() {
        return !isColorEffect && templateId == 0 && blurLen == 0 && externalSourcePath == null
                && (colorArray == null || colorArray.length == 0 || Arrays.equals(colorArray, BG_NONE));
    }

    public boolean isBGEqual(ClipBgData other) {
        return other != null && other.isColorEffect == isColorEffect && Arrays.equals(other.colorArray, colorArray)
                && other.colorAngle == colorAngle && other.templateId == templateId && other.blurLen == blurLen
                && (other.externalSourcePath == null ? externalSourcePath == null : other.externalSourcePath.equals(externalSourcePath));
    }

    /** Two words for reporting: the kind of background and its detail. */
    public String[] getBGEventText() {
        if (externalSourcePath != null) {
            return new String[]{"image", externalSourcePath};
        }
        if (templateId != 0) {
            return new String[]{"template", Long.toHexString(templateId)};
        }
        if (isColorEffect && colorArray != null && colorArray.length > 1) {
            return new String[]{"gradient", String.valueOf(colorAngle)};
        }
        if (isColorEffect) {
            return new String[]{"color", colorArray == null || colorArray.length == 0 ? "" : Integer.toHexString(colorArray[0])};
        }
        return new String[]{"blur", String.valueOf(blurLen)};
    }

    @Override
    public ClipBgData clone() {
        try {
            ClipBgData copy = (ClipBgData) super.clone();
            copy.colorArray = colorArray == null ? null : colorArray.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
