/*
 * Read-only record of text fields, each null until filled. The flag and the coordinates need
 * converting by the caller before use.
 */
package com.obvotix.app.pojo.LocateDealerDetailPojo;

/**
 * One dealer of a make in a city. isFeatured is "true" or "false"; latitude and longitude are decimal text.
 */
public class Dealers {
    private String dealerId;

    private String campaignId;

    private String name;

    private String address;

    private String contactNo;

    private String email;

    /**
     * Best compared as text, for example "true".equals(getIsFeatured()). That form also gives
     * false for null, as Boolean.parseBoolean does.
     */
    private String isFeatured;

    private String latitude;

    private String longitude;

    public String getDealerId() {
        return dealerId;
    }

    /**
     * Kept separately from dealerId, so a dealer and its campaign are identified independently.
     */
    public String getCampaignId() {
        return campaignId;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getEmail() {
        return email;
    }

    public String getIsFeatured() {
        return isFeatured;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
