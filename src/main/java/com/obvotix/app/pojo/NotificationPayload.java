/*
 * Read-only holder whose single field is null until filled.
 */
package com.obvotix.app.pojo;

/**
 * The payload JSON of a track-day push: the page to open.
 */
public class NotificationPayload {
    private String webUrl;

    public String getWebUrl() {
        return webUrl;
    }
}
