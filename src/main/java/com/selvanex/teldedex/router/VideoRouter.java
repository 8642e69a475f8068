package com.selvanex.teldedex.router;

/**
 * Router of the community (video) screens; the paths are in RoutePaths.
 */
public class VideoRouter extends BaseRouter {
}
