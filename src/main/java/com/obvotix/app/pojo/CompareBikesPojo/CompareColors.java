/*
 * Exposes its two fields through getters only. Nothing here sets them, so each stays null until
 * the object is filled.
 */
package com.obvotix.app.pojo.CompareBikesPojo;

/**
 * The colours section: its title and, for each compared bike, the colour list.
 */
public class CompareColors {
    private String value;

    private Bikes[] bikes;

    public String getValue() {
        return value;
    }

    public Bikes[] getBikes() {
        return bikes;
    }
}
