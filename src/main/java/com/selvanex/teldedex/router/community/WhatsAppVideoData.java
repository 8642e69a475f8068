package com.selvanex.teldedex.router.community;

import java.util.ArrayList;
import java.util.List;

/**
 * The WhatsApp status videos found by a scan.
 */
public class WhatsAppVideoData {
    public List<WhatsAppStatus> mWhatsAppStatusList = new ArrayList<>();
}
