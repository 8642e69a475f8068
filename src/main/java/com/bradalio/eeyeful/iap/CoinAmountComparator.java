/*
 * Orders product entries by ascending coin quantity, so the trade screen can filter packs from
 * smallest to largest.
 */
package com.bradalio.eeyeful.iap;

import java.util.Comparator;

import unnamed.ProductEntry;

public final class CoinAmountComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T first, T second) {
        return kotlin.comparisons.ComparisonsKt.compareValues((Comparable) Integer.valueOf(((ProductEntry) first).quantity), (Comparable) Integer.valueOf(((ProductEntry) second).quantity));
    }

}
