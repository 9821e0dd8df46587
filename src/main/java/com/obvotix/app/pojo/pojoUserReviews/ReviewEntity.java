/*
 * Holds the written part of one user review: title, comments, pros and cons, author, date, counts
 * and masking names as strings, plus the overall rating wrapped in an OverAllRating object. Every
 * field is null until its setter runs, and no method converts or checks any value. UserReviewItem
 * keeps one of these beside the bike and the detailed ratings.
 */
package com.obvotix.app.pojo.pojoUserReviews;

public class ReviewEntity
{
    private String Comments;

    /**
     * The review id is text; compare with equals.
     */
    private String ReviewId;

    private String Cons;

    private String MakeMaskingName;

    /**
     * Wrapped in an object, unlike the plain string of the same name in ReviewRatingEntity, so
     * reading the value takes getOverAllRating().getOverAllRating() with a null check on the
     * wrapper first.
     */
    private OverAllRating OverAllRating;

    /**
     * Disliked, Liked and Viewed are counts held as strings; a caller doing arithmetic must parse
     * them, and null means never set.
     */
    private String Disliked;

    /**
     * A single string, not a BikeEntity; it is not linked to the bike object in UserReviewItem.
     */
    private String TaggedBike;

    private String ModelMaskingName;

    private String Viewed;

    private String Liked;

    private String WrittenBy;

    /**
     * The date is free text; nothing here parses it or enforces a format.
     */
    private String ReviewDate;

    private String ReviewTitle;

    private String Pros;

    public String getComments ()
    {
        return Comments;
    }

    public String getReviewId ()
    {
        return ReviewId;
    }

    public String getCons ()
    {
        return Cons;
    }

    public String getMakeMaskingName ()
    {
        return MakeMaskingName;
    }

    public OverAllRating getOverAllRating ()
    {
        return OverAllRating;
    }

    public String getDisliked ()
    {
        return Disliked;
    }

    public String getTaggedBike ()
    {
        return TaggedBike;
    }

    public String getModelMaskingName ()
    {
        return ModelMaskingName;
    }

    public String getViewed ()
    {
        return Viewed;
    }

    public String getLiked ()
    {
        return Liked;
    }

    public String getWrittenBy ()
    {
        return WrittenBy;
    }

    public String getReviewDate ()
    {
        return ReviewDate;
    }

    public String getReviewTitle ()
    {
        return ReviewTitle;
    }

    public String getPros ()
    {
        return Pros;
    }

    public void setComments (String Comments)
    {
        this.Comments = Comments;
    }

    public void setReviewId (String ReviewId)
    {
        this.ReviewId = ReviewId;
    }

    public void setCons (String Cons)
    {
        this.Cons = Cons;
    }

    public void setMakeMaskingName (String MakeMaskingName)
    {
        this.MakeMaskingName = MakeMaskingName;
    }

    public void setOverAllRating (OverAllRating OverAllRating)
    {
        this.OverAllRating = OverAllRating;
    }

    public void setDisliked (String Disliked)
    {
        this.Disliked = Disliked;
    }

    public void setTaggedBike (String TaggedBike)
    {
        this.TaggedBike = TaggedBike;
    }

    public void setModelMaskingName (String ModelMaskingName)
    {
        this.ModelMaskingName = ModelMaskingName;
    }

    public void setViewed (String Viewed)
    {
        this.Viewed = Viewed;
    }

    public void setLiked (String Liked)
    {
        this.Liked = Liked;
    }

    public void setWrittenBy (String WrittenBy)
    {
        this.WrittenBy = WrittenBy;
    }

    public void setReviewDate (String ReviewDate)
    {
        this.ReviewDate = ReviewDate;
    }

    public void setReviewTitle (String ReviewTitle)
    {
        this.ReviewTitle = ReviewTitle;
    }

    public void setPros (String Pros)
    {
        this.Pros = Pros;
    }

    @Override
    public String toString()
    {
        // The nested rating is printed through OverAllRating.toString.
        return "ClassPojo [Comments = "+Comments+", ReviewId = "+ReviewId+", Cons = "+Cons+", MakeMaskingName = "+MakeMaskingName+", OverAllRating = "+OverAllRating+", Disliked = "+Disliked+", TaggedBike = "+TaggedBike+", ModelMaskingName = "+ModelMaskingName+", Pros = "+Pros+", Viewed = "+Viewed+", Liked = "+Liked+", WrittenBy = "+WrittenBy+", ReviewDate = "+ReviewDate+", ReviewTitle = "+ReviewTitle+"]";
    }
}
