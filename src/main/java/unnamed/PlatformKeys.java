/*
 * Loads per-platform share keys and ids from manifest meta-data through MetaDataReader and caches
 * each one in a field of the single instance returned by getInstance. Every Context-taking getter
 * does its read while holding the PlatformKeys class lock. It reads only while its cache field is
 * null or unloaded and returns the cached value after that. The getters for WECHAT_APP_KEY and
 * WECHAT_APP_SECRET pass the value they read, or a fixed encoded default, through decryptValue
 * before caching it. The program-type getter keeps a separate loaded flag because an int field has
 * no null state to test.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class PlatformKeys {

    /**
     * Key material for decryptValue. It is turned back into a String on every call, and the
     * platform default charset is used in both directions.
     */
    private final static byte[] keyBytes = "KEY_PLACEHOLDER".getBytes();

    /**
     * Declared volatile so that the double-checked creation in getInstance publishes a fully
     * constructed object to other threads.
     */
    private static volatile PlatformKeys instance;

    private volatile String wechatAppKey;

    private volatile String wechatAppSecret;

    /**
     * Stays 0 when the entry is absent, empty or not all digits. Because 0 is also a possible
     * result, wechatProgramTypeLoaded, not this value, records that loading has happened.
     */
    private volatile int wechatProgramType = 0;

    private volatile boolean wechatProgramTypeLoaded = false;

    private volatile String wechatProgramId;

    private String sinaAppKey;

    private String fabricApiKey;

    private String fabricSecret;

    private volatile String qqAppKey;

    private String googleServerClientId;

    private String lineChannelId;

    private String douyinClientKey;

    private String tiktokClientKey;

    /**
     * Sends a meta-data value or its default through CryptoUtils.Companion.decrypt, with keyBytes
     * as the key string. Only getWechatAppKey and getWechatAppSecret call it.
     */
    private static String decryptValue(String value) {
        return CryptoUtils.Companion.decrypt(new String(keyBytes), value);
    }

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private PlatformKeys() {}

    /**
     * Checks twice. The unlocked check skips the lock once the instance exists, and the check
     * inside the lock stops two threads that both saw null from each building an instance.
     */
    public static PlatformKeys getInstance() {
        if (instance == null) {
            synchronized (PlatformKeys.class) {
                if (instance == null) {
                    instance = new PlatformKeys();
                }
            }
        }
        return instance;
    }

    public static String getIdentifier() {
        return "YOUR_APP_IDENTIFIER";
    }

    /**
     * The default is non-null and MetaDataReader applies String.valueOf, so the result is never
     * null. After the first call the field is set and the read is skipped.
     */
    public final String getFabricSecret(Context context) {
        if (fabricSecret == null) {
            synchronized (PlatformKeys.class) {
                fabricSecret = MetaDataReader.getMetaDataString(context, "io.fabric.auth.Secret", "YOUR_FABRIC_SECRET");
            }
        }
        return fabricSecret;
    }

    public final String getLineChannelId(Context context) {
        if (lineChannelId == null) {
            synchronized (PlatformKeys.class) {
                // A missing entry here gives an empty string rather than a fixed value. It is
                // still non-null, so it is cached like any other result.
                lineChannelId = MetaDataReader.getMetaDataString(context, "jp.line.sdk.ChannelId", "");
            }
        }
        return lineChannelId;
    }

    public final String getDouyinClientKey(Context context) {
        if (douyinClientKey == null) {
            synchronized (PlatformKeys.class) {
                douyinClientKey = MetaDataReader.getMetaDataString(context, "DOUYIN_CLIENT_KEY", "YOUR_DOUYIN_CLIENT_KEY");
            }
        }
        return douyinClientKey;
    }

    public final String getTiktokClientKey(Context context) {
        if (tiktokClientKey == null) {
            synchronized (PlatformKeys.class) {
                tiktokClientKey = MetaDataReader.getMetaDataString(context, "TIKTOK_CLIENT_KEY", "YOUR_TIKTOK_CLIENT_KEY");
            }
        }
        // An entry that is present but empty is cached as empty. This check then returns the fixed
        // default on every call without changing the cached field.
        if (TextUtils.isEmpty(tiktokClientKey)) {
            return "YOUR_TIKTOK_CLIENT_KEY";
        } else {
            return tiktokClientKey;
        }
    }

    public final String getQqAppKey(Context context) {
        if (qqAppKey == null) {
            synchronized (PlatformKeys.class) {
                qqAppKey = MetaDataReader.getMetaDataString(context, "QQ_APP_KEY", "YOUR_QQ_APP_KEY");
            }
        }
        return qqAppKey;
    }

    public final String getWechatAppKey(Context context) {
        if (wechatAppKey == null) {
            synchronized (PlatformKeys.class) {
                // The value read from the manifest goes through decryptValue in the same way as
                // the encoded default does.
                wechatAppKey = decryptValue(MetaDataReader.getMetaDataString(context, "WECHAT_APP_KEY", "UH+ebjagHstgqGjKUXDwYusO7KemfQX"));
            }
        }
        return wechatAppKey;
    }

    public final String getWechatAppSecret(Context context) {
        if (wechatAppSecret == null) {
            synchronized (PlatformKeys.class) {
                wechatAppSecret = decryptValue(MetaDataReader.getMetaDataString(context, "WECHAT_APP_SECRET", "dxBLhSxanpBUBv/BtWRe92qi1zpsbXH+2mDfgaQ+OAD0I6S/dfUdll=="));
            }
        }
        return wechatAppSecret;
    }

    public final String getWechatProgramId(Context context) {
        if (wechatProgramId == null) {
            synchronized (PlatformKeys.class) {
                wechatProgramId = MetaDataReader.getMetaDataString(context, "WECHAT_APP_PROGRAM_ID", "YOUR_WECHAT_PROGRAM_ID");
            }
        }
        return wechatProgramId;
    }

    /**
     * Double-checked on the loaded flag. A value of "2" parses to 2, while "", "-1" or "2a" fail
     * isEmpty or isDigitsOnly and leave the type at 0.
     */
    public final int getWechatProgramType(Context context) {
        if (!wechatProgramTypeLoaded) {
            synchronized (PlatformKeys.class) {
                if (!wechatProgramTypeLoaded) {
                    final String wechatType = MetaDataReader.getMetaDataString(context, "WECHAT_APP_PROGRAM_TYPE", "");
                    if (!TextUtils.isEmpty(wechatType) && TextUtils.isDigitsOnly(wechatType)) {
                        wechatProgramType = Integer.valueOf(wechatType);
                    }
                    // The flag is written after the type. Both fields are volatile, so a reader
                    // that sees true also sees the parsed type.
                    wechatProgramTypeLoaded = true;
                }
            }
        }
        return wechatProgramType;
    }

    public final String getSinaAppKey(Context context) {
        if (sinaAppKey == null) {
            synchronized (PlatformKeys.class) {
                sinaAppKey = MetaDataReader.getMetaDataString(context, "SINA_APP_KEY", "YOUR_SINA_APP_KEY");
            }
        }
        return sinaAppKey;
    }

    public final String getGoogleServerClientId(Context context) {
        if (googleServerClientId == null) {
            synchronized (PlatformKeys.class) {
                googleServerClientId = MetaDataReader.getMetaDataString(context, "google_server_client_id", "YOUR_GOOGLE_SERVER_CLIENT_ID");
            }
        }
        return googleServerClientId;
    }

    public final String getFabricApiKey(Context context) {
        if (fabricApiKey == null) {
            synchronized (PlatformKeys.class) {
                fabricApiKey = MetaDataReader.getMetaDataString(context, "io.fabric.auth.ApiKey", "YOUR_FABRIC_API_KEY");
            }
        }
        return fabricApiKey;
    }
}
