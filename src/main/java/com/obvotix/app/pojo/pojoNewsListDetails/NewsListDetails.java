/*
 * Holds the fields of one news article: text such as Title, Description and Content, image URLs,
 * author and category data, a block-structured HtmlContent body, and the neighbouring articles as
 * PrevArticle and NextArticle. Vehicle tags come as a VehiclTagsList array and plain tags as a
 * String array. Each value is stored exactly as set, and every getter returns null until its
 * setter has run. Counts, flags and dates stay as strings, and the caller has to interpret them.
 */
package com.obvotix.app.pojo.pojoNewsListDetails;

public class NewsListDetails 
{
    /**
     * This count is kept as text, so any arithmetic needs a parse first, and that parse must
     * handle null or non-numeric values.
     */
    private String FacebookCommentCount;

    private String Description;

    /**
     * FormattedDisplayDate and DisplayDate are independent strings; setting one never changes the
     * other.
     */
    private String FormattedDisplayDate;

    private PrevArticle PrevArticle;

    private String DisplayDate;

    private String Title;

    /**
     * This flag is a String, not a boolean, so any test on it is a text comparison; the same holds
     * for IsMainImageSet.
     */
    private String IsSticky;

    private NextArticle NextArticle;

    /**
     * The only field named in lower camel case; it holds the structured body, separate from the
     * plain Content string.
     */
    private HtmlContent htmlContent;

    private String ArticleUrl;

    private String MainImgCaption;

    private String SmallPicUrl;

    private String CategoryId;

    private String Views;

    /**
     * The setter keeps the caller's array by reference, so edits made to that array after setting
     * show here.
     */
    private VehiclTagsList[] VehiclTagsList;

    private String OriginalImgUrl;

    private String AuthorName;

    private String ShareUrl;

    /**
     * Also stored by reference, like VehiclTagsList.
     */
    private String[] TagsList;

    private String HostUrl;

    private String LargePicUrl;

    private String Content;

    private String AuthorMaskingName;

    /**
     * This article's identifier as text; PrevArticle and NextArticle each carry their own BasicId.
     */
    private String BasicId;
    
    private String IsMainImageSet;

    public String getFacebookCommentCount ()
    {
        return FacebookCommentCount;
    }

    public String getDescription ()
    {
        return Description;
    }

    public String getFormattedDisplayDate ()
    {
        return FormattedDisplayDate;
    }

    public PrevArticle getPrevArticle ()
    {
        return PrevArticle;
    }

    public String getDisplayDate ()
    {
        return DisplayDate;
    }

    public String getTitle ()
    {
        return Title;
    }

    public String getIsSticky ()
    {
        return IsSticky;
    }

    public NextArticle getNextArticle ()
    {
        return NextArticle;
    }

    public HtmlContent getHtmlContent() {
        return htmlContent;
    }
    
    public String getArticleUrl ()
    {
        return ArticleUrl;
    }

    public String getMainImgCaption ()
    {
        return MainImgCaption;
    }

    public String getSmallPicUrl ()
    {
        return SmallPicUrl;
    }

    public String getCategoryId ()
    {
        return CategoryId;
    }

    public String getViews ()
    {
        return Views;
    }

    public VehiclTagsList[] getVehiclTagsList() {
        return VehiclTagsList;
    }

    public String getOriginalImgUrl ()
    {
        return OriginalImgUrl;
    }

    public String getAuthorName ()
    {
        return AuthorName;
    }

    public String getShareUrl ()
    {
        return ShareUrl;
    }

    public String[] getTagsList() {
        return TagsList;
    }

    public String getHostUrl ()
    {
        return HostUrl;
    }

    public String getLargePicUrl ()
    {
        return LargePicUrl;
    }

    public String getContent ()
    {
        return Content;
    }

    public String getAuthorMaskingName ()
    {
        return AuthorMaskingName;
    }

    public String getBasicId() {
        return BasicId;
    }
    
    public String getIsMainImageSet() {
        return IsMainImageSet;
    }
    
    public void setFacebookCommentCount (String FacebookCommentCount)
    {
        this.FacebookCommentCount = FacebookCommentCount;
    }

    public void setDescription (String Description)
    {
        this.Description = Description;
    }

    public void setFormattedDisplayDate (String FormattedDisplayDate)
    {
        this.FormattedDisplayDate = FormattedDisplayDate;
    }

    public void setPrevArticle (PrevArticle PrevArticle)
    {
        this.PrevArticle = PrevArticle;
    }

    public void setDisplayDate (String DisplayDate)
    {
        this.DisplayDate = DisplayDate;
    }

    public void setTitle (String Title)
    {
        this.Title = Title;
    }

    public void setIsSticky (String IsSticky)
    {
        this.IsSticky = IsSticky;
    }

    public void setNextArticle (NextArticle NextArticle)
    {
        this.NextArticle = NextArticle;
    }

    public void setHtmlContent(HtmlContent htmlContents) {
        this.htmlContent = htmlContents;
    }

    public void setArticleUrl (String ArticleUrl)
    {
        this.ArticleUrl = ArticleUrl;
    }

    public void setMainImgCaption (String MainImgCaption)
    {
        this.MainImgCaption = MainImgCaption;
    }

    public void setSmallPicUrl (String SmallPicUrl)
    {
        this.SmallPicUrl = SmallPicUrl;
    }

    public void setCategoryId (String CategoryId)
    {
        this.CategoryId = CategoryId;
    }

    public void setViews (String Views)
    {
        this.Views = Views;
    }

    public void setVehiclTagsList(VehiclTagsList[] VehiclTagsList) {
        this.VehiclTagsList = VehiclTagsList;
    }

    public void setOriginalImgUrl (String OriginalImgUrl)
    {
        this.OriginalImgUrl = OriginalImgUrl;
    }

    public void setAuthorName (String AuthorName)
    {
        this.AuthorName = AuthorName;
    }

    public void setTagsList(String[] TagsList) {
        this.TagsList = TagsList;
    }

    public void setHostUrl (String HostUrl)
    {
        this.HostUrl = HostUrl;
    }

    public void setLargePicUrl (String LargePicUrl)
    {
        this.LargePicUrl = LargePicUrl;
    }

    public void setContent (String Content)
    {
        this.Content = Content;
    }

    public void setAuthorMaskingName (String AuthorMaskingName)
    {
        this.AuthorMaskingName = AuthorMaskingName;
    }

    public void setBasicId(String BasicId) {
        this.BasicId = BasicId;
    }
    
    /**
     * No this qualifier is needed because the parameter starts lower case and the field upper
     * case. Renaming the parameter to IsMainImageSet would make this line assign the parameter to
     * itself.
     */
    public void setIsMainImageSet(String isMainImageSet) {
        IsMainImageSet = isMainImageSet;
    }
    
    @Override
    public String toString()
    {
        // Nested objects print through their own toString, while the two arrays print as type and
        // hash code rather than their elements.
        return "ClassPojo [FacebookCommentCount = "+FacebookCommentCount+", Description = "+Description+", FormattedDisplayDate = "+FormattedDisplayDate+", PrevArticle = "+PrevArticle+", DisplayDate = "+DisplayDate+", Title = "+Title+", IsSticky = "+IsSticky+", NextArticle = "+NextArticle+", htmlContent = "+htmlContent+", ArticleUrl = "+ArticleUrl+", MainImgCaption = "+MainImgCaption+", SmallPicUrl = "+SmallPicUrl+", CategoryId = "+CategoryId+", Views = "+Views+", VehiclTagsList = "+VehiclTagsList+", OriginalImgUrl = "+OriginalImgUrl+", AuthorName = "+AuthorName+", TagsList = "+TagsList+", HostUrl = "+HostUrl+", LargePicUrl = "+LargePicUrl+", Content = "+Content+", AuthorMaskingName = "+AuthorMaskingName+", BasicId = "+BasicId+", IsMainImageSet = "+IsMainImageSet+"]";
    }
}
