/*
 * Holds the ordered list of HtmlItems blocks that NewsListDetails keeps in its htmlContent field.
 */
package com.obvotix.app.pojo.pojoNewsListDetails;

import java.util.ArrayList;

public class HtmlContent
{
    /**
     * This field has the same name as the HtmlItems class; Java reads the name as the type in
     * declarations and as the field in expressions.
     */
    private ArrayList<HtmlItems> HtmlItems;

    public ArrayList<HtmlItems> getHtmlItems ()
    {
        return HtmlItems;
    }

    public void setHtmlItems (ArrayList<HtmlItems> HtmlItems)
    {
        this.HtmlItems = HtmlItems;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [HtmlItems = "+HtmlItems+"]";
    }
}
