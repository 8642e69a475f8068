/*
 * Interface a caller implements to supply the UserSession that matches an app key.
 */
package com.selvanex.mobile.platform.httpcore.session;

/**
 * 该提供者负责向底层获取一个Session
 */
public interface SessionProvider {
    UserSession getSession(String appKey);
}
