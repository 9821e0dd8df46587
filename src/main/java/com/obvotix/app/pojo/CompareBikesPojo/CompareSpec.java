/*
 * One getter over a field that stays null until the object is filled.
 */
package com.obvotix.app.pojo.CompareBikesPojo;

/**
 * One bike's value in a spec row.
 */
public class CompareSpec {
    private String value;

    public String getValue() {
        return value;
    }
}
