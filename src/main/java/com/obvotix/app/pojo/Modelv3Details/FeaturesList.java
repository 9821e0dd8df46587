/*
 * Stores a feature's display label and value as strings. toString prints both under a ClassPojo
 * label and shows null for an unset field, for example ClassPojo [displayText = ABS, displayValue
 * = null].
 */
package com.obvotix.app.pojo.Modelv3Details;

public class FeaturesList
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
