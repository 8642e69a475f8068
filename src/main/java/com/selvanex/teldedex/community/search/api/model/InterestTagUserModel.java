/*
 * Data for a user listed by interest tags. followState starts at 0 and is observable, so bound
 * views redraw when it changes.
 */
package com.selvanex.teldedex.community.search.api.model;

import java.util.List;
import androidx.databinding.ObservableField;


public class InterestTagUserModel {

    public String name;
    public String avatarUrl;
    public String auiddgest;
    public List<String> tagList;

    public ObservableField<Integer> followState = new ObservableField<>(0);
}
