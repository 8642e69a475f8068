package com.selvanex.teldedex.sdk.model.editor;

import android.graphics.Bitmap;

import com.selvanex.mobile.engine.model.effect.EffectInfoModel;
import com.selvanex.teldedex.sdk.model.template.TemplateInfo;

/**
 * One item of a storyboard-style strip: a clip or effect thumbnail, an effect template
 * (mEffectInfo) or a font (mFontInfo for a store font, mFontPath/mFontName for a file). A clip
 * item also has its source file, rotation, duration (ms), kind and number in the strip.
 */
public class StoryBoardItemInfo {
    public Bitmap bmpThumbnail;
    public EffectInfoModel mEffectInfo;
    public TemplateInfo mFontInfo;
    public String mFontPath;
    public String mFontName;
    public String mSourcePath;
    public float mRotation;
    public long lDuration;
    public boolean isVideo;
    public boolean isGif;
    public int orderNo;
}
