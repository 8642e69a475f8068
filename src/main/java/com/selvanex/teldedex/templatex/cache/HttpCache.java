/*
 * Caches an HTTP response string per request in its own MMKV store, together with a signature and
 * a save time. Reads return the info only when the caller's signature matches the stored one.
 * Expiry is a two-hour age check.
 */
package com.selvanex.teldedex.templatex.cache;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mmkv.MMKV;

import java.util.HashMap;

public class HttpCache {

    /**
     * Static, so every HttpCache instance shares the same opened stores.
     */
    private static HashMap<String, MMKV> storeMap = new HashMap<>();
    private Context context;


    public HttpCache(Context context){
        this.context = context;
    }

    /**
     * MMKV is initialized with the context only while its root directory is still empty, so
     * repeated calls do nothing.
     */
    private void ensureInit(){

        if (context == null){
            throw new IllegalArgumentException("context must not be null;");
        }
        String root = MMKV.getRootDir();
        if(TextUtils.isEmpty(root)){
            Log.d("AIVideoHttpCore", "AppHttpCache init");
            MMKV.initialize(context);
        }
    }

    private MMKV getStore(String qevideoParams,String fullUrl){


        // 保证已经初始化
        ensureInit();


        // 参数 + 去掉分隔符的 url 作为 MMKV id
        String newMmkvId = qevideoParams + fullUrl.replace("/", "").replace(".", "").replace(":", "");
        MMKV store = storeMap.get(newMmkvId);
        if (store == null){
            store = MMKV.mmkvWithID(newMmkvId);
            storeMap.put(newMmkvId,store);
        }
        return store;
    }

    public String getSignedInfo(String qevideoParams,String fullUrl,String signature){

        String info = null;
        MMKV store = getStore(qevideoParams,fullUrl);

        String cacheSignature = store.decodeString("signature");
        // A null signature never matches, so the call returns null even if info is stored.
        boolean isSame = signature != null && signature.equals(cacheSignature);
        if (isSame){
            info = store.decodeString("info");
        }

        return info;
    }

    public boolean isExpired(String qeVideoParams,String fullUrl){
        MMKV store = getStore(qeVideoParams,fullUrl);
        // A store never saved returns MMKV's default of 0, which makes the age huge and reports
        // expired.
        long requestTime = store.decodeLong("time");
        long age = System.currentTimeMillis() - requestTime;
        return age >= 2*60*60*1000L;
    }

    public long getAge(String qeVideoParams,String fullUrl){
        MMKV store = getStore(qeVideoParams,fullUrl);
        long requestTime = store.decodeLong("time");
        return System.currentTimeMillis() - requestTime;
    }

    public void saveInfo(String qeVideoParams,String fullUrl,String info,String signature){
        MMKV store = getStore(qeVideoParams,fullUrl);
        store.encode("info",info);
        store.encode("signature",signature);
        // Info, signature and time are written together, so a later signature match returns this
        // info and the age starts from now.
        store.encode("time",System.currentTimeMillis());
    }
}
