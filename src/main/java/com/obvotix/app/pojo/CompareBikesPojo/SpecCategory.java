/*
 * Read-only row holder. Nothing here sets its fields, so each stays null until filled.
 */
package com.obvotix.app.pojo.CompareBikesPojo;

/**
 * One spec row: its label and one CompareSpec per compared bike.
 */
public class SpecCategory {
    private String text;

    private String value;

    /**
     * Index i is expected to line up with the compared bike at the same index elsewhere in the
     * response.
     */
    private CompareSpec[] compareSpec;

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }

    public CompareSpec[] getCompareSpec() {
        return compareSpec;
    }
}
