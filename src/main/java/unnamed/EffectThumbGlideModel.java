/*
 * Immutable request key for an effect thumbnail; buildCacheKey turns the style path and frame size
 * into one string.
 */
package unnamed;

import java.util.Locale;

/**
 * 特效缩略图请求的参数：样式路径和目标帧尺寸，可生成缓存键。
 */
public class EffectThumbGlideModel {
    /** 特效样式路径 */
    public final String stylePath;
    /** 参考帧宽度（像素） */
    public final int frameWidth;
    /** 参考帧高度（像素） */
    public final int frameHeight;

    public EffectThumbGlideModel(String stylePath, int frameWidth, int frameHeight) {
        this.stylePath = stylePath;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
    }

    /**
     * 构建缓存键字符串，将样式路径和两个尺寸编码为单个字符串，
     * 以便缩略图缓存可按效果样式 + 帧尺寸唯一索引位图。
     */
    public final String buildCacheKey() {
        // Each size prints as 8 hex digits: path "a.xyt" at 720×1280 gives
        // "a.xyt-000002d0-00000500"; Locale.ROOT keeps the output the same in every locale.
        return String.format(Locale.ROOT, "%s-%08x-%08x", stylePath, frameWidth, frameHeight);
    }

    @Override
    public String toString() {
        return "EffectThumbParams{" +
                "mStylePath='" + stylePath + '\'' +
                ", mFrameWidth=" + frameWidth +
                ", mFrameHeight=" + frameHeight +
                '}';
    }
}
