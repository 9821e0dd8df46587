/*
 * Read-only contact block. Every field, including the phone number, dealer type and coordinates,
 * is kept as text and is null until filled.
 */
package com.obvotix.app.pojo.DealerPQ.DealerDetails;

/**
 * The dealer block of a quote (JSON key dealer). latitude and longitude are decimal text.
 */
public class DealerContact {
    private String id;

    private String name;

    private String address;

    private String contactNo;

    private String dealerType;

    /**
     * Text, not a number, so a map caller must parse it, for example with Double.parseDouble, and
     * handle null or malformed input.
     */
    private String latitude;

    private String longitude;

    public String getId() {
        return id;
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

    public String getDealerType() {
        return dealerType;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
