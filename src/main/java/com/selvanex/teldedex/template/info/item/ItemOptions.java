/*
 * Immutable pair of an optional count and flag, assembled through the nested Builder and read back
 * through getters. Either value stays null when its setter is never called.
 */
package com.selvanex.teldedex.template.info.item;

public class ItemOptions {
    private Integer count;
    private Boolean flag;

    private ItemOptions(Builder builder) {
        this.flag = builder.flag;
        this.count = builder.count;
    }

    public Boolean getFlag() {
        return this.flag;
    }

    public Integer getCount() {
        return this.count;
    }

    /**
     * Each setter returns the same builder so calls can chain, and build copies the current values
     * into a new instance on every call.
     */
    public static final class Builder {
        private Integer count;
        private Boolean flag;

        public final Builder setCount(Integer num) {
            this.count = num;
            return this;
        }

        public final Builder setFlag(Boolean bool) {
            this.flag = bool;
            return this;
        }

        public final ItemOptions build() {
            return new ItemOptions(this);
        }
    }
}
