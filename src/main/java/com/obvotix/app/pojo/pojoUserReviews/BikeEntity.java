/*
 * Describes the bike a user review is about: nested make, model and version objects plus a price
 * and review count kept as text. UserReviewItem holds one of these, and toString prints the nested
 * objects through their own toString.
 */
package com.obvotix.app.pojo.pojoUserReviews;

public class BikeEntity
{
    private MakeEntity MakeEntity;

    private ModelEntity ModelEntity;

    /**
     * Price is a string with no fixed format here; parse it at the point of use if arithmetic is
     * needed.
     */
    private String Price;

    /**
     * Count held as text; null here means never set, not zero.
     */
    private String ReviewsCount;

    private VersionEntity VersionEntity;

    public MakeEntity getMakeEntity ()
    {
        return MakeEntity;
    }

    public ModelEntity getModelEntity ()
    {
        return ModelEntity;
    }

    public String getPrice ()
    {
        return Price;
    }

    public String getReviewsCount ()
    {
        return ReviewsCount;
    }

    public VersionEntity getVersionEntity ()
    {
        return VersionEntity;
    }

    public void setMakeEntity (MakeEntity MakeEntity)
    {
        this.MakeEntity = MakeEntity;
    }

    public void setModelEntity (ModelEntity ModelEntity)
    {
        this.ModelEntity = ModelEntity;
    }

    public void setPrice (String Price)
    {
        this.Price = Price;
    }

    public void setReviewsCount (String ReviewsCount)
    {
        this.ReviewsCount = ReviewsCount;
    }

    public void setVersionEntity (VersionEntity VersionEntity)
    {
        this.VersionEntity = VersionEntity;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [ReviewsCount = "+ReviewsCount+", VersionEntity = "+VersionEntity+", Price = "+Price+", MakeEntity = "+MakeEntity+", ModelEntity = "+ModelEntity+"]";
    }
}
