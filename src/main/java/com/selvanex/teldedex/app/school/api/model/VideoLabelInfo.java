/*
 * Bean for one video label: numeric id and order, a name, and a selection flag held inside an
 * ObservableValue. Setters reject null through Intrinsics with a NullPointerException.
 */
package com.selvanex.teldedex.app.school.api.model;

import unnamed.ObservableValue;
import kotlin.jvm.internal.Intrinsics;

public final class VideoLabelInfo {
    /**
     * Typed as Number and defaulting to a boxed Integer 0, so callers must convert, for example
     * with intValue().
     */
    private Number id = 0;
    private String name = "";
    /**
     * setSelectedField replaces the holder object itself, so anything kept from an earlier
     * isSelectedField call still points at the old holder.
     */
    private ObservableValue<Boolean> isSelectedField = new ObservableValue<>(false);
    private Number orderNo = 0;

    public final ObservableValue<Boolean> isSelectedField() {
        return isSelectedField;
    }

    public final void setSelectedField(ObservableValue<Boolean> isSelectedField) {
        Intrinsics.checkNotNullParameter(isSelectedField, "<set-?>");
        this.isSelectedField = isSelectedField;
    }

    public final Number getId() {
        return id;
    }

    public final void setId(Number id) {
        Intrinsics.checkNotNullParameter(id, "<set-?>");
        this.id = id;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }

    /**
     * Returns the same string as getName; there is no separate title field.
     */
    public final String getTagTitle() {
        return name;
    }

    public final Number getOrderNo() {
        return orderNo;
    }

    public final void setOrderNo(Number orderNo) {
        Intrinsics.checkNotNullParameter(orderNo, "<set-?>");
        this.orderNo = orderNo;
    }
}
