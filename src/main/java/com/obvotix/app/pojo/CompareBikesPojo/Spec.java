/*
 * Read-only holder. Nothing here sets its fields, so each stays null until the object is filled.
 */
package com.obvotix.app.pojo.CompareBikesPojo;

/**
 * A spec group (text names it, value picks its icon) with its rows.
 */
public class Spec {
    private String text;

    private String value;

    /**
     * Null when the group arrives without rows, so callers should check before iterating.
     */
    private SpecCategory[] specCategory;

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }

    public SpecCategory[] getSpecCategory() {
        return specCategory;
    }
}
