/*
 * Bundles the settings for a push registration into public fields, filled only through the nested
 * builder. The builder's constructor takes the product id, appkey, duid, country and tags, while
 * auid and aliases are optional chained setters. build copies each value into a new instance, and
 * the tag and alias sets are shared by reference, not copied.
 */
package com.selvanex.mobile.component.push;

import java.util.LinkedHashSet;

public class PushConfig {
    public String productId;
    public String appkey;
    public String country;
    public String duid;
    public String auid;
    public LinkedHashSet<String> tags;
    public LinkedHashSet<String> aliases;

    private PushConfig(PushConfigBuilder builder) {
        this.productId = builder.productId;
        this.appkey = builder.appkey;
        this.country = builder.country;
        this.duid = builder.duid;
        this.auid = builder.auid;
        this.tags = builder.tags;
        this.aliases = builder.aliases;
    }

    public static final class PushConfigBuilder {
        private String productId;
        private String appkey;
        private String country;
        private String duid;
        private String auid;
        private LinkedHashSet<String> tags;
        private LinkedHashSet<String> aliases;

        /**
         * Parameter order puts duid before country, unlike the field order, so swapped string
         * arguments still compile.
         */
        public PushConfigBuilder(String productId, String appkey, String duid, String country,
                                 LinkedHashSet<String> tags) {
            this.productId = productId;
            this.appkey = appkey;
            this.duid = duid;
            this.country = country;
            this.tags = tags;
        }

        public final PushConfigBuilder setAliases(LinkedHashSet<String> aliases) {
            this.aliases = aliases;
            return this;
        }

        public final PushConfigBuilder setAuid(String auid) {
            this.auid = auid;
            return this;
        }

        public final PushConfig build() {
            return new PushConfig(this);
        }
    }
}
