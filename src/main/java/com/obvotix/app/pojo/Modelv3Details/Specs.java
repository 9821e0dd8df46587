/*
 * Holds one specification's label and value as strings, in the same shape as FeaturesList.
 * toString prints both under a ClassPojo label and shows null for any unset field.
 */
package com.obvotix.app.pojo.Modelv3Details;

public class Specs
{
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

    @Override
    public String toString()
    {
        return "ClassPojo [displayText = "+displayText+", displayValue = "+displayValue+"]";
    }
}
