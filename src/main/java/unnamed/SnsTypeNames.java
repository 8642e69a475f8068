/*
 * Turns an sns type number into a display name with one stateless switch.
 */
package unnamed;

/**
 * The names of the social platforms by sns type, as the statistics and the share screens show them.
 */
public final class SnsTypeNames {

    public static String getName(int snsType) {
        switch (snsType) {
            case 1: return "Weibo";
            case 4: return "Email";
            case 6: return "Moments";
            case 7: return "WeChat";
            case 10: return "Qzone";
            case 11: return "QQ";
            case 26: return "YouTube";
            case 28: return "Facebook";
            case 29: return "Twitter";
            case 31: return "Instagram";
            // 32 and 55 return the same name. 7 and 47 get different names even though
            // SnsResHelper gives them one icon.
            case 32:
            case 55: return "WhatsApp";
            case 33: return "Messenger";
            case 37: return "Snapchat";
            case 38: return "Line";
            case 40: return "VK";
            case 43: return "KakaoTalk";
            case 47: return "WeChat Mini";
            case 50: return "Douyin";
            case 54: return "TikTok";
            case 56: return "Likee";
            case 57: return "Kwai";
            case 100: return "More";
            // An unknown type returns its number as text, so 99 gives "99" and the result is never
            // null.
            default: return String.valueOf(snsType);
        }
    }
}
