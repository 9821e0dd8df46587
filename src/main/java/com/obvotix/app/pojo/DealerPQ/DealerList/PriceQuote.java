/*
 * Holds the identifiers of one price quote (quote, version and dealer ids) along with make and
 * model names and a dealer-availability flag. All are strings, stored and returned unchanged.
 */
package com.obvotix.app.pojo.DealerPQ.DealerList;

public class PriceQuote {
    /**
     * The availability flag is text, not a boolean, so callers test it by string comparison; null
     * means it was never set.
     */
    private String isDealerAvailable;

    private String modelName;

    private String quoteId;

    private String versionId;

    /**
     * dealerId is a string like the id in Dealers, so matching a quote to a dealer compares
     * strings.
     */
    private String dealerId;

    private String makeName;

    public String getDealerId ()
    {
        return dealerId;
    }

    public String getIsDealerAvailable ()
    {
        return isDealerAvailable;
    }

    public String getMakeName ()
    {
        return makeName;
    }

    public String getModelName ()
    {
        return modelName;
    }

    public String getQuoteId ()
    {
        return quoteId;
    }

    public String getVersionId ()
    {
        return versionId;
    }

    public void setDealerId (String dealerId)
    {
        this.dealerId = dealerId;
    }

    public void setIsDealerAvailable (String isDealerAvailable)
    {
        this.isDealerAvailable = isDealerAvailable;
    }

    public void setMakeName (String makeName)
    {
        this.makeName = makeName;
    }

    public void setModelName (String modelName)
    {
        this.modelName = modelName;
    }

    public void setQuoteId (String quoteId)
    {
        this.quoteId = quoteId;
    }

    public void setVersionId (String versionId)
    {
        this.versionId = versionId;
    }

}
