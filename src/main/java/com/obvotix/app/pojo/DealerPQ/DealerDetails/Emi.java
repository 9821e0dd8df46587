/*
 * Getters and setters over primitive fields, which therefore default to 0 when a value is absent.
 * Only the down payment and loan-to-value fields can be changed. Tenure and interest have getters
 * only, so they stay as received.
 */
package com.obvotix.app.pojo.DealerPQ.DealerDetails;

/**
 * A dealer's EMI terms. Down payments arrive as percentages of the on-road price, tenure in months
 * and interest in percent. The EMI sheet overwrites the down payments with rupee amounts and fills
 * the loan-to-value range, so it works on a clone.
 */
public class Emi implements Cloneable {
    /**
     * Holds a percentage as received, or rupees once the sheet has overwritten it, so the unit
     * depends on whether this object is the clone.
     */
    private int minDownPayment;

    private int maxDownPayment;

    /**
     * Stays 0 until a setter fills it.
     */
    private int minLoanToValue;

    private int maxLoanToValue;

    private int minTenure;

    private int maxTenure;

    /**
     * A double, so fractional rates such as 10.5 survive.
     */
    private double minRateOfInterest;

    private double maxRateOfInterest;

    public int getMinDownPayment() {
        return minDownPayment;
    }

    public void setMinDownPayment(int minDownPayment) {
        this.minDownPayment = minDownPayment;
    }

    public int getMaxDownPayment() {
        return maxDownPayment;
    }

    public void setMaxDownPayment(int maxDownPayment) {
        this.maxDownPayment = maxDownPayment;
    }

    public int getMinLoanToValue() {
        return minLoanToValue;
    }

    public void setMinLoanToValue(int minLoanToValue) {
        this.minLoanToValue = minLoanToValue;
    }

    public int getMaxLoanToValue() {
        return maxLoanToValue;
    }

    public void setMaxLoanToValue(int maxLoanToValue) {
        this.maxLoanToValue = maxLoanToValue;
    }

    public int getMinTenure() {
        return minTenure;
    }

    public int getMaxTenure() {
        return maxTenure;
    }

    public double getMinRateOfInterest() {
        return minRateOfInterest;
    }

    public double getMaxRateOfInterest() {
        return maxRateOfInterest;
    }

    /**
     * super.clone makes a field-by-field copy. Because every field is a primitive, the copy shares
     * nothing with the original, and setting rupee amounts on it leaves the parsed terms
     * untouched. Since the class implements Cloneable, Object.clone does not throw here, but
     * callers must still catch the declared exception.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
