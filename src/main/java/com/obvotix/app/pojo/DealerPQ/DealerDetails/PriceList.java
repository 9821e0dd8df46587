/*
 * Read-only row. The price is an int, so amounts are limited to Integer.MAX_VALUE and default to 0
 * when absent.
 */
package com.obvotix.app.pojo.DealerPQ.DealerDetails;

/**
 * One price row: a category name and whole rupees.
 */
public class PriceList {
    private String categoryName;

    private int price;

    public String getCategoryName() {
        return categoryName;
    }

    public int getPrice() {
        return price;
    }
}
