/*
 * Describes one quoted version: id, name, an int price and two PriceList lists, each passed
 * through its accessors by reference. Dealers and PQWrapper both reuse this type.
 */
package com.obvotix.app.pojo.DealerPQ.DealerDetails;

import java.util.ArrayList;

public class Version {
    private String versionName;

    private ArrayList<PriceList> otherPriceList;

    /**
     * price is an int, unlike the string prices in BasicInfo, so an unset value reads as 0, not
     * null.
     */
    private int price;

    private ArrayList<PriceList> priceList;

    private String versionId;

    public ArrayList<PriceList> getOtherPriceList ()
    {
        return otherPriceList;
    }

    public int getPrice ()
    {
        return price;
    }

    public ArrayList<PriceList> getPriceList ()
    {
        return priceList;
    }

    public String getVersionId ()
    {
        return versionId;
    }

    public String getVersionName ()
    {
        return versionName;
    }

    public void setOtherPriceList (ArrayList<PriceList> otherPriceList)
    {
        this.otherPriceList = otherPriceList;
    }

    public void setPrice (int price)
    {
        this.price = price;
    }

    public void setPriceList (ArrayList<PriceList> priceList)
    {
        this.priceList = priceList;
    }

    public void setVersionId (String versionId)
    {
        this.versionId = versionId;
    }

    public void setVersionName (String versionName)
    {
        this.versionName = versionName;
    }

    @Override
    public String toString()
    {
        // Returns just the name, so a list of versions prints as their names; with no name set
        // this returns null.
        return  versionName ;
    }
}
