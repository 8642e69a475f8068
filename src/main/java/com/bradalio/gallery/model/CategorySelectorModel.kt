/*
 * Holds one category entry's type, mutable selection flag and title, plus resource ids for its
 * selected and unselected looks; right icons default to 0, backgrounds and title colors to gallery
 * resources.
 */
package com.bradalio.gallery.model

import com.selvanex.teldedex.R

data class CategorySelectorModel(
    val type: Int,
    var isSelect: Boolean,
    val isHaveRightIcon: Boolean,
    var title: String,
    val leftIconSelectId: Int,
    val leftIconUnSelectId: Int,
    val rightIconSelectId: Int = 0,
    val rightIconUnSelectId: Int = 0,
    val itemSelectId: Int = R.drawable.gallery_category_item_select_bg,
    val itemUnSelectId: Int = R.drawable.gallery_category_item_unselect_bg,
    val titleSelectColor: Int = R.color.gallery_component_color,
    val titleUnSelectColor: Int = R.color.white
) {
}
