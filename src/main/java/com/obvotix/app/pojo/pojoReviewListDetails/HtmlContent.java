/*
 * Wraps the list of HtmlItems that makes up one page's HTML content; the list is stored and
 * returned by reference, and toString prints each item through its own toString.
 */
package com.obvotix.app.pojo.pojoReviewListDetails;

import java.util.ArrayList;

public class HtmlContent
{
    ArrayList<HtmlItems> HtmlItems;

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
