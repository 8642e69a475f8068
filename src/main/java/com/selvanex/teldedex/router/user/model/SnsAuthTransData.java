/*
 * Mutable request object filled through its Builder. build() returns the builder's own instance
 * rather than a copy, so a setter called after build() still changes the returned object.
 */
package com.selvanex.teldedex.router.user.model;

import com.selvanex.teldedex.router.user.SnsAuthListener;

/**
 * A social sign-in request: which network, and who gets the result.
 */
public class SnsAuthTransData {
    public int snsType;
    public boolean isSpecialLogin;
    public SnsAuthListener snsAuthListener;

    public static class Builder {
        /**
         * One instance per Builder, handed out as is by build().
         */
        private final SnsAuthTransData data = new SnsAuthTransData();

        public Builder snsType(int snsType) {
            data.snsType = snsType;
            return this;
        }

        public Builder isSpecialLogin(boolean isSpecialLogin) {
            data.isSpecialLogin = isSpecialLogin;
            return this;
        }

        public Builder snsAuthListener(SnsAuthListener listener) {
            data.snsAuthListener = listener;
            return this;
        }

        public SnsAuthTransData build() {
            return data;
        }
    }
}
