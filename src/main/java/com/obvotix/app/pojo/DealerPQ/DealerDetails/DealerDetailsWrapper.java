/*
 * Bundles a dealer's price-quote details: the quote id, a DealerContact, an Emi value, and lists
 * of Version, Benefits and Offers entries. Each accessor stores or returns the list or object
 * reference as is. A caller adding to a returned list therefore changes this wrapper, and unset
 * lists stay null rather than empty. No toString is defined, so printing it gives Object's default
 * text.
 */
package com.obvotix.app.pojo.DealerPQ.DealerDetails;

import java.util.ArrayList;

public class DealerDetailsWrapper {
    private Emi emi;

    private DealerContact dealer;

    private String quoteId;

    private ArrayList<Version> version;

    private ArrayList<Benefits> benefits;

    private ArrayList<Offers> offers;

    public ArrayList<Benefits> getBenefits ()
    {
        return benefits;
    }

    public DealerContact getDealer ()
    {
        return dealer;
    }

    public Emi getEmi ()
    {
        return emi;
    }

    public ArrayList<Offers> getOffers ()
    {
        return offers;
    }

    public String getQuoteId ()
    {
        return quoteId;
    }

    public ArrayList<Version> getVersion ()
    {
        return version;
    }

    public void setBenefits (ArrayList<Benefits> benefits)
    {
        this.benefits = benefits;
    }

    public void setDealer (DealerContact dealer)
    {
        this.dealer = dealer;
    }

    public void setEmi (Emi emi)
    {
        this.emi = emi;
    }

    public void setOffers (ArrayList<Offers> offers)
    {
        this.offers = offers;
    }

    public void setQuoteId (String quoteId)
    {
        this.quoteId = quoteId;
    }

    public void setVersion (ArrayList<Version> version)
    {
        this.version = version;
    }

}
