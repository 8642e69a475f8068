/*
 * Static helpers that stamp a wall-clock time under a key, test it against a two-hour limit, and
 * build keys by plain string concatenation.
 */
package com.selvanex.teldedex.templatex.cache;

import unnamed.MmkvPrefs;

public class CacheTimeUtil {

    /**
     * 保存/更新时间
     */
    public static void saveTime(String cacheKey) {
        long elapsedRealtime = System.currentTimeMillis();
        MmkvPrefs.getMmkv(cacheKey).encode(cacheKey, elapsedRealtime);
    }

    /**
     * 是否超过（等于）两小时了
     */
    public static boolean isExpired(String cacheKey) {
        long oldTime = MmkvPrefs.getLong2(cacheKey);
        long age = System.currentTimeMillis() - oldTime;
        // 2*60*60*1000 is 7,200,000 ms, and an age exactly equal to it counts as expired.
        return age>=2*60*60*1000;
    }

    /**
     * 返回当前到上次更新/保存之间的时间差
     * @return time(ms)
     */
    public static long getElapsed(String cacheKey) {
        long oldTime = MmkvPrefs.getLong2(cacheKey);
        return System.currentTimeMillis() - oldTime;
    }

    //region tools
    /**
     * 用于生成 MMKV 的 key
     */
    public static String buildKey(String categoryTag,String ttid,String cacheKey,String tag,int commentReplyId){
        // Parts are joined with no separator, so buildKey("cat","7","k","t",3) gives "cat7kt3".
        // Different inputs can therefore produce the same key.
        return categoryTag+ttid+cacheKey+tag+commentReplyId;
    }

    /**
     * 直接拼接几个元素
     */
    public static String joinKey(String categoryTag,String ttid,String cacheKey,String tag){
        return categoryTag+ttid+cacheKey+tag;
    }
    //endregion
}
