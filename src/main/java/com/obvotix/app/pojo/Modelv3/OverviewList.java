/*
 * Pairs a display label with its value as two strings for one overview row. It only stores and
 * returns them, and either may be null.
 */
package com.obvotix.app.pojo.Modelv3;

public class OverviewList {

    private String displayText;

    private String displayValue;

    public String getDisplayText ()
    {
        return displayText;
    }

    public void setDisplayText (String displayText)
    {
        this.displayText = displayText;
    }

    public String getDisplayValue ()
    {
        return displayValue;
    }

    public void setDisplayValue (String displayValue)
    {
        this.displayValue = displayValue;
    }
}
