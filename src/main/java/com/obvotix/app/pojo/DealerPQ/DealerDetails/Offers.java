/*
 * One offer with an id, its text and a category id, all kept as strings and passed through
 * unchanged; grouping offers by category means comparing offerCategoryId strings.
 */
package com.obvotix.app.pojo.DealerPQ.DealerDetails;

public class Offers {
    private String id;

    private String text;

    private String offerCategoryId;

    public String getId ()
    {
        return id;
    }

    public String getOfferCategoryId ()
    {
        return offerCategoryId;
    }

    public String getText ()
    {
        return text;
    }

    public void setId (String id)
    {
        this.id = id;
    }

    public void setOfferCategoryId (String offerCategoryId)
    {
        this.offerCategoryId = offerCategoryId;
    }

    public void setText (String text)
    {
        this.text = text;
    }

}
