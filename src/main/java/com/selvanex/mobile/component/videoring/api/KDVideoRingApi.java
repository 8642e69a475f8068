package com.selvanex.mobile.component.videoring.api;

import com.selvanex.mobile.platform.httpcore.BaseResponse;

import java.util.List;

import unnamed.rrh;
import unnamed.ryf;
import unnamed.ryi;
import unnamed.ryk;
import unnamed.som;

public interface KDVideoRingApi {

    /**
     * Parts come from VideoUploader, already signed and with the file bodies attached.
     */
    @ryf
    @ryi(a = "https://upload.example")
    rrh<BaseResponse> upload(
            @ryk List<som.b> multipartBodyParts);

}
