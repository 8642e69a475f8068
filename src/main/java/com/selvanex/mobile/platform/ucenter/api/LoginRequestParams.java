/*
 * Holds the fields of one login call, read directly by UCenterRequests.login through package
 * access. The constructor is private, so instances come only from Builder.build, which copies the
 * builder's current values. Each Builder flow fixes the account type: the email flow picks EMAIL1
 * and the phone flow picks PHONE_CN. That type's integer then goes into the request body as
 * "accountType".
 */
package com.selvanex.mobile.platform.ucenter.api;

public class LoginRequestParams {

    public String getDomain() {
        return domain;
    }

    public String getProductId() {
        return productId;
    }

    public String getZone() {
        return zone;
    }

    /**
     * Each constant carries the integer the server receives as "accountType"; the enum's own
     * position is never sent. For example, WECHAT is sent as 6.
     */
    public enum SnsType {
        EVICE(0),
        WEIBO(1),
        vms_VIDEO(2),
        PHONE(3),
        EMAIL(4),
        WECHAT(6),
        WECHAT_FRIEND(7),
        QQ(10),
        QQ_FRIEND(11),
        FRIEND(12),
        YOUKU(13),
        QQ_WEIBO(14),
        RENREN(15),
        BAIDU(16),
        DOUBAN(20),
        GOOGLE(25),
        YOUTUBE(26),
        MEIPAI(27),
        FACEBOOK(28),
        TWITTER(29),
        TUDOU(30),
        INSTAGRAM(31),
        WHATSAPP(32),
        MESSENGER(33),
        GOOGLE_PLUS(34),
        SKYPE(35),
        LINKEDIN(36),
        SNAPCHAT(37),
        LINE(38),
        ZALO(39),
        VK(40),
        ODNOKLASSNIKI(41),
        KAKAOSTORY(42),
        KAKAOTALK(43),
        VINE(44),
        BBM(45),
        HUAWEI(46),
        WECHAT_MINI(47),
        PHONE_CN(48),
        ACCOUNTKIT(46),
        DOUYIN(50),
        BILIBI(51),
        SHANYAN(52),
        APPLEID(53),
        TIKTOK(54),
        KUAISHOU(55),
        EMAIL1(60),
        ROBOT(99);
        /**
         * Public and non-final, so any code holding a constant can read it directly, as
         * UCenterRequests.login does.
         */
        public int value;

        SnsType(int value) {
            this.value = value;
        }
    }

    String domain;

    String productId;

    String zone;

    /**
     * Private, so Builder.build is the only way to get an instance and all fields start from the
     * builder's values.
     */
    private LoginRequestParams() {
    }

    String accountId;
    String accessToken;
    String code;
    String countryCode;
    SnsType snsType;
    String zoneCode;
    String refreshToken;
    String platformUserId;

    public String getAccessToken() {
        return accessToken;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getCode() {
        return code;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public SnsType getSnsType() {
        return snsType;
    }

    public String getZoneCode() {
        return zoneCode;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    /**
     * Fields stay null until set. Calling both flow methods keeps the last snsType, but values set
     * only by the earlier call remain. For example, withPhoneCode then withEmailCode sends EMAIL1
     * (60) with the phone call's zoneCode still present.
     */
    public static class Builder {
        private SnsType snsType;
        private String accountId;
        private String accessToken;
        private String code;
        private String countryCode;
        private String zoneCode;
        private String refreshToken;
        String domain;
        String productId;
        private String zone;

        /**
         * Selects EMAIL1 (value 60), not EMAIL (4). The given countryCode is later upper-cased by
         * UCenterRequests.login, so "us" is sent as "US".
         */
        public Builder withEmailCode(String accountId, String code, String countryCode) {
            snsType = SnsType.EMAIL1;
            this.countryCode = countryCode;
            this.accountId = accountId;
            this.code = code;
            return this;
        }

        /**
         * Selects PHONE_CN (value 48) and additionally records zoneCode, which login sends as
         * "zoneCode" only when it is non-empty.
         */
        public Builder withPhoneCode(String zoneCode, String accountId, String code, String countryCode) {
            snsType = SnsType.PHONE_CN;
            this.countryCode = countryCode;
            this.accountId = accountId;
            this.code = code;
            this.zoneCode = zoneCode;
            return this;
        }

        public Builder setDomain(String domain) {
            this.domain = domain;
            return this;
        }

        public Builder setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public Builder setZone(String zone) {
            this.zone = zone;
            return this;
        }

        /**
         * Builds a fresh object on each call. Changing the builder afterwards does not alter
         * params built earlier, so one builder can produce several requests.
         */
        public LoginRequestParams build() {
            LoginRequestParams loginRequestParams = new LoginRequestParams();
            loginRequestParams.snsType = snsType;
            loginRequestParams.accountId = accountId;
            loginRequestParams.accessToken = accessToken;
            loginRequestParams.code = code;
            loginRequestParams.zoneCode = zoneCode;
            loginRequestParams.refreshToken = refreshToken;
            loginRequestParams.countryCode = countryCode;
            loginRequestParams.domain = domain;
            loginRequestParams.productId = productId;
            loginRequestParams.zone = zone;
            return loginRequestParams;
        }

    }
}
