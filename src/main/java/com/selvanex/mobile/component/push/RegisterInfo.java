package com.selvanex.mobile.component.push;

/**
 * The register id a push channel got; registerType is the channel type, 0 with a null id when the
 * channel never got ready.
 */
public class RegisterInfo {
    public final int registerType;
    public final String registerId;

    public RegisterInfo(int registerType, String registerId) {
        this.registerType = registerType;
        this.registerId = registerId;
    }
}
