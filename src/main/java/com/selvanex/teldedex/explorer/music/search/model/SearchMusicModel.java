package com.selvanex.teldedex.explorer.music.search.model;

import com.selvanex.teldedex.template.data.db.model.DBTemplateAudioInfo;

import java.util.List;

/**
 * The result of one music search: the keywords and the tracks found (local first).
 */
public class SearchMusicModel {
    public String keywords;
    public List<DBTemplateAudioInfo> dataList;
}
