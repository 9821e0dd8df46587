/*
 * Ties one user review together: the bike it covers (BikeEntity), the written review
 * (ReviewEntity), its ratings (ReviewRatingEntity) and item-level strings such as image paths, a
 * host URL, neighbouring review ids and the New and Used values. Getters return the stored nested
 * objects themselves, so changes made through them affect this item. toString nests the three
 * objects' own summaries.
 */
package com.obvotix.app.pojo.pojoUserReviews;

public class UserReviewItem
{
    private String OriginalImagePath;

    /**
     * Previous and next review ids are kept as text only; this class does not fetch or link those
     * reviews, and either may be null.
     */
    private String PrevReviewId;

    /**
     * Used and New are strings whose values are not checked here.
     */
    private String Used;

    private String NextReviewId;

    private String LargePicUrl;

    private String HostUrl;

    private String New;

    private BikeEntity BikeEntity;

    private ReviewEntity ReviewEntity;

    private ReviewRatingEntity ReviewRatingEntity;

    public String getOriginalImagePath ()
    {
        return OriginalImagePath;
    }

    public String getPrevReviewId ()
    {
        return PrevReviewId;
    }

    public String getUsed ()
    {
        return Used;
    }

    public String getNextReviewId ()
    {
        return NextReviewId;
    }

    public String getLargePicUrl ()
    {
        return LargePicUrl;
    }

    public String getHostUrl ()
    {
        return HostUrl;
    }

    public String getNew ()
    {
        return New;
    }

    /**
     * Returns the stored object, not a copy, and it is null if never set.
     */
    public BikeEntity getBikeEntity ()
    {
        return BikeEntity;
    }

    public ReviewEntity getReviewEntity ()
    {
        return ReviewEntity;
    }

    public ReviewRatingEntity getReviewRatingEntity ()
    {
        return ReviewRatingEntity;
    }

    public void setOriginalImagePath (String OriginalImagePath)
    {
        this.OriginalImagePath = OriginalImagePath;
    }

    public void setPrevReviewId (String PrevReviewId)
    {
        this.PrevReviewId = PrevReviewId;
    }

    public void setUsed (String Used)
    {
        this.Used = Used;
    }

    public void setNextReviewId (String NextReviewId)
    {
        this.NextReviewId = NextReviewId;
    }

    public void setLargePicUrl (String LargePicUrl)
    {
        this.LargePicUrl = LargePicUrl;
    }

    public void setHostUrl (String HostUrl)
    {
        this.HostUrl = HostUrl;
    }

    public void setNew (String New)
    {
        this.New = New;
    }

    public void setBikeEntity (BikeEntity BikeEntity)
    {
        this.BikeEntity = BikeEntity;
    }

    public void setReviewEntity (ReviewEntity ReviewEntity)
    {
        this.ReviewEntity = ReviewEntity;
    }

    public void setReviewRatingEntity (ReviewRatingEntity ReviewRatingEntity)
    {
        this.ReviewRatingEntity = ReviewRatingEntity;
    }

    @Override
    public String toString()
    {
        // Every field is included, with nested objects expanded by their own toString methods.
        return "ClassPojo [OriginalImagePath = "+OriginalImagePath+", PrevReviewId = "+PrevReviewId+", Used = "+Used+", NextReviewId = "+NextReviewId+", LargePicUrl = "+LargePicUrl+", HostUrl = "+HostUrl+", New = "+New+", BikeEntity = "+BikeEntity+", ReviewEntity = "+ReviewEntity+", ReviewRatingEntity = "+ReviewRatingEntity+"]";
    }
}
