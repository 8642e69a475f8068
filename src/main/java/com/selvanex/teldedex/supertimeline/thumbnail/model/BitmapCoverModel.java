package com.selvanex.teldedex.supertimeline.thumbnail.model;

// P4-SHELL
public class BitmapCoverModel {
}
