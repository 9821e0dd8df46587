/*
 * Holds one feature section: a text, a value and an array of Spec entries, each stored and
 * returned unchanged through its getter and setter.
 */
package com.obvotix.app.pojo.CompareBikesPojo;

public class CompareFeatures {
    private Spec[] spec;

    private String text;

    private String value;

    public Spec[] getSpec ()
    {
        return spec;
    }

    public String getText ()
    {
        return text;
    }

    public String getValue ()
    {
        return value;
    }

    public void setSpec (Spec[] spec)
    {
        this.spec = spec;
    }

    public void setText (String text)
    {
        this.text = text;
    }

    public void setValue (String value)
    {
        this.value = value;
    }

    @Override
    public String toString()
    {
        // spec prints as array identity, not its contents.
        return "ClassPojo [spec = "+spec+", text = "+text+", value = "+value+"]";
    }
}
