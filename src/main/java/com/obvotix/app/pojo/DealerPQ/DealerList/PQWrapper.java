/*
 * Groups a price-quote result: a list of Dealers, one PriceQuote and a list of Version entries,
 * each stored and returned by reference with no copying or defaults.
 */
package com.obvotix.app.pojo.DealerPQ.DealerList;

import com.obvotix.app.pojo.DealerPQ.DealerDetails.Version;

import java.util.ArrayList;

public class PQWrapper {
    private ArrayList<Dealers> dealers;

    private PriceQuote priceQuote;

    /**
     * Versions are held here as an ArrayList, while Dealers holds them as an array.
     */
    private ArrayList<Version> version;

    public ArrayList<Dealers> getDealers ()
    {
        return dealers;
    }

    public PriceQuote getPriceQuote ()
    {
        return priceQuote;
    }

    public ArrayList<Version> getVersion ()
    {
        return version;
    }

    public void setDealers (ArrayList<Dealers> dealers)
    {
        this.dealers = dealers;
    }

    public void setPriceQuote (PriceQuote priceQuote)
    {
        this.priceQuote = priceQuote;
    }

    public void setVersion (ArrayList<Version> version)
    {
        this.version = version;
    }

}
