package com.selvanex.teldedex.templatex;

/**
 * Where the template requests take the user's country and language from.
 */
public interface MediaListAdapter {
    String getCountryCode();

    String getLanguage();
}
