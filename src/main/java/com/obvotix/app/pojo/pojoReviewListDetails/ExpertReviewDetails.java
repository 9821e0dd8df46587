/*
 * Holds one expert review article as plain values: text fields for ids, dates, counts, flags and
 * image links, the article's pages as a list of PageList, and its vehicle tags as an array of
 * VehiclTagsList. Every field starts as null and changes only through its setter, and no method
 * validates, converts or copies what it is given. A caller walks from here into the pages (then
 * HtmlContent and HtmlItems) and into the tags (then MakeBase, ModelBase and VersionBase).
 * toString gives a one-line text dump of the scalar fields.
 */
package com.obvotix.app.pojo.pojoReviewListDetails;

import java.util.ArrayList;

public class ExpertReviewDetails
{
   /**
    * Every field below starts as null and stays null until its setter is called, so callers must
    * null-check before use.
    */
   private String ArticleUrl;

    private String AuthorName;

    private String BasicId;

    private String CategoryId;

    private String Description;

    private String DisplayDate;

    /**
     * Held as text like every count in this class; a caller that wants a number must parse it, and
     * nothing here checks that it is numeric.
     */
    private String FacebookCommentCount;

    private String FormattedDisplayDate;

    private String HostUrl;

    /**
     * This flag and IsSticky are strings, not booleans; which values count as set is decided by
     * whoever reads them, not here.
     */
    private String IsMainImageSet;

    private String IsSticky;

    private String LargePicUrl;

    private String MainImgCaption;

    /**
     * Next and previous article values are kept as given; this class does not resolve them to
     * other ExpertReviewDetails objects.
     */
    private String NextArticle;

    private String OriginalImgUrl;

    /**
     * Package-private rather than private, so other classes in this package can read or replace
     * the list directly without the accessors.
     */
    ArrayList<PageList> PageList;

    private String PrevArticle;

    private String ShareUrl;

    private String SmallPicUrl;

    /**
     * Plain array of tag strings; it may be null or empty, and its length is whatever the setter
     * received.
     */
    private String[] TagsList;

    private String Title;

    /**
     * Each entry bundles a make, model and version, and any of those parts may itself be null.
     */
    private VehiclTagsList[] VehiclTagsList;

    private String Views;

    public String getArticleUrl ()
    {
        return ArticleUrl;
    }

    public String getAuthorName ()
    {
        return AuthorName;
    }

    public String getBasicId ()
    {
        return BasicId;
    }

    public String getCategoryId ()
    {
        return CategoryId;
    }

    public String getDescription ()
    {
        return Description;
    }

    public String getDisplayDate ()
    {
        return DisplayDate;
    }

    public String getFacebookCommentCount ()
    {
        return FacebookCommentCount;
    }

    public String getFormattedDisplayDate ()
    {
        return FormattedDisplayDate;
    }

    public String getHostUrl ()
    {
        return HostUrl;
    }

    public String getIsMainImageSet ()
    {
        return IsMainImageSet;
    }

    public String getIsSticky ()
    {
        return IsSticky;
    }

    public String getLargePicUrl ()
    {
        return LargePicUrl;
    }

    public String getMainImgCaption ()
    {
        return MainImgCaption;
    }

    public String getNextArticle ()
    {
        return NextArticle;
    }

    public String getOriginalImgUrl ()
    {
        return OriginalImgUrl;
    }

    /**
     * Returns the stored list itself, so adding or removing pages through the result changes this
     * object.
     */
    public ArrayList<PageList> getPageList ()
    {
        return PageList;
    }

    public String getPrevArticle ()
    {
        return PrevArticle;
    }

    public String getShareUrl ()
    {
        return ShareUrl;
    }

    public String getSmallPicUrl ()
    {
        return SmallPicUrl;
    }

    /**
     * Hands back the same array the setter stored; writing into it alters this object's tags.
     */
    public String[] getTagsList ()
    {
        return TagsList;
    }

    public String getTitle ()
    {
        return Title;
    }

    public VehiclTagsList[] getVehiclTagsList ()
    {
        return VehiclTagsList;
    }

    public String getViews ()
    {
        return Views;
    }

    public void setArticleUrl (String ArticleUrl)
    {
        this.ArticleUrl = ArticleUrl;
    }

    public void setAuthorName (String AuthorName)
    {
        this.AuthorName = AuthorName;
    }

    public void setBasicId (String BasicId)
    {
        this.BasicId = BasicId;
    }

    public void setCategoryId (String CategoryId)
    {
        this.CategoryId = CategoryId;
    }

    public void setDescription (String Description)
    {
        this.Description = Description;
    }

    public void setDisplayDate (String DisplayDate)
    {
        this.DisplayDate = DisplayDate;
    }

    public void setFacebookCommentCount (String FacebookCommentCount)
    {
        this.FacebookCommentCount = FacebookCommentCount;
    }

    public void setFormattedDisplayDate (String FormattedDisplayDate)
    {
        this.FormattedDisplayDate = FormattedDisplayDate;
    }

    public void setHostUrl (String HostUrl)
    {
        this.HostUrl = HostUrl;
    }

    public void setIsMainImageSet (String IsMainImageSet)
    {
        this.IsMainImageSet = IsMainImageSet;
    }

    public void setIsSticky (String IsSticky)
    {
        this.IsSticky = IsSticky;
    }

    public void setLargePicUrl (String LargePicUrl)
    {
        this.LargePicUrl = LargePicUrl;
    }

    public void setMainImgCaption (String MainImgCaption)
    {
        this.MainImgCaption = MainImgCaption;
    }

    public void setNextArticle (String NextArticle)
    {
        this.NextArticle = NextArticle;
    }

    public void setOriginalImgUrl (String OriginalImgUrl)
    {
        this.OriginalImgUrl = OriginalImgUrl;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list show
     * through getPageList.
     */
    public void setPageList (ArrayList<PageList> PageList)
    {
        this.PageList = PageList;
    }

    public void setPrevArticle (String PrevArticle)
    {
        this.PrevArticle = PrevArticle;
    }

    public void setShareUrl (String ShareUrl)
    {
        this.ShareUrl = ShareUrl;
    }

    public void setSmallPicUrl (String SmallPicUrl)
    {
        this.SmallPicUrl = SmallPicUrl;
    }

    public void setTagsList (String[] TagsList)
    {
        this.TagsList = TagsList;
    }

    public void setTitle (String Title)
    {
        this.Title = Title;
    }

    public void setVehiclTagsList (VehiclTagsList[] VehiclTagsList)
    {
        this.VehiclTagsList = VehiclTagsList;
    }

    public void setViews (String Views)
    {
        this.Views = Views;
    }

    @Override
    public String toString()
    {
        // Arrays are joined using Java's default array text (type and hash code), not their
        // elements, and the page list is not included, so this string shows neither tags nor page
        // content.
        return "ClassPojo [FacebookCommentCount = "+FacebookCommentCount+", Description = "+Description+", PrevArticle = "+PrevArticle+", DisplayDate = "+DisplayDate+", FormattedDisplayDate = "+FormattedDisplayDate+", Title = "+Title+", IsSticky = "+IsSticky+", NextArticle = "+NextArticle+", ArticleUrl = "+ArticleUrl+", MainImgCaption = "+MainImgCaption+", SmallPicUrl = "+SmallPicUrl+", CategoryId = "+CategoryId+", Views = "+Views+", VehiclTagsList = "+VehiclTagsList+", OriginalImgUrl = "+OriginalImgUrl+", AuthorName = "+AuthorName+", ShareUrl = "+ShareUrl+", TagsList = "+TagsList+", HostUrl = "+HostUrl+", LargePicUrl = "+LargePicUrl+", BasicId = "+BasicId+", IsMainImageSet = "+IsMainImageSet+"]";
    }
}
