package com.selvanex.teldedex.app.api.model;

/** One splash entry of the "si" answer; SplashDataLoader reads it. */
public class SplashRequestResult {
}
