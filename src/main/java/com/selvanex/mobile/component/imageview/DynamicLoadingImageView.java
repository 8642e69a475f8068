package com.selvanex.mobile.component.imageview;

public class DynamicLoadingImageView extends androidx.appcompat.widget.AppCompatImageView {
  public DynamicLoadingImageView(android.content.Context c) { super(c); }
  public DynamicLoadingImageView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
