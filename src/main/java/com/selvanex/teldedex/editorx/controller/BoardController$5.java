package com.selvanex.teldedex.editorx.controller;

import unnamed.EffectClip;

/**
 * Maps an effect type to the report group of KeyframeModeForwarder: 1-4 picture-in-picture, 5 text,
 * 6-7 sticker, 8 effect, 9 mosaic, 0 none.
 */
final class BoardController$5 {
    static final int[] $SwitchMap$unnamed$EffectClip$Type = new int[EffectClip.Type.values().length];

    static {
        $SwitchMap$unnamed$EffectClip$Type[EffectClip.Type.Video_pip.ordinal()] = 1;
        $SwitchMap$unnamed$EffectClip$Type[EffectClip.Type.Pic_pip.ordinal()] = 2;
        $SwitchMap$unnamed$EffectClip$Type[EffectClip.Type.Gif_pip.ordinal()] = 3;
        $SwitchMap$unnamed$EffectClip$Type[EffectClip.Type.Subtitle.ordinal()] = 5;
        $SwitchMap$unnamed$EffectClip$Type[EffectClip.Type.Sticker.ordinal()] = 6;
        $SwitchMap$unnamed$EffectClip$Type[EffectClip.Type.Gif.ordinal()] = 7;
        $SwitchMap$unnamed$EffectClip$Type[EffectClip.Type.SpecialSticker.ordinal()] = 8;
        $SwitchMap$unnamed$EffectClip$Type[EffectClip.Type.Giltch.ordinal()] = 8;
        $SwitchMap$unnamed$EffectClip$Type[EffectClip.Type.Mosaic.ordinal()] = 9;
    }

    private BoardController$5() {
    }
}
