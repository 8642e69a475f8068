/*
 * Carries an optional order number as a RecyclerView change payload, built through Builder; once
 * built it offers no setter, and a null order tells MediaAdapter to leave the row's order alone.
 */
package com.bradalio.gallery.media.adapter;

public class OrderPayload {
    private Integer order;

    private OrderPayload(Builder builder) {
        this.order = builder.order;
    }

    public Integer getOrder() {
        return order;
    }

    public static final class Builder {
        private Integer order;

        public Builder() {
        }

        public final Builder setOrder(Integer order) {
            this.order = order;
            return this;
        }

        public final OrderPayload build() {
            return new OrderPayload(this);
        }
    }
}
