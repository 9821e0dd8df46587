/*
 * Read-only pair. categoryId is text, so callers match it as a string rather than as a number.
 */
package com.obvotix.app.pojo.DealerPQ.DealerDetails;

/**
 * A dealer benefit. categoryId "1" to "5" picks its icon.
 */
public class Benefits {
    private String text;

    private String categoryId;

    public String getText() {
        return text;
    }

    public String getCategoryId() {
        return categoryId;
    }
}
