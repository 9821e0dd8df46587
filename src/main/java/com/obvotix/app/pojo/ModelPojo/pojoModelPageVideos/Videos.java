/*
 * Holds one video entry's details as strings: title, description, URLs, image host and paths,
 * counts, category and make and model names. Each field has a getter and a setter, and toString
 * lists every field. Nothing is parsed or checked, so likes, views, duration and display date stay
 * as text exactly as assigned. A caller that needs numbers or dates must convert them itself and
 * handle null.
 */
package com.obvotix.app.pojo.ModelPojo.pojoModelPageVideos;

public class Videos
{
    private String Description;

    private String VideoTitle;

    private String SubCatId;

    private String DisplayDate;

    private String MaskingName;

    /**
     * Kept apart from ThumbnailPath and ImagePath, and this class never joins them, so a caller
     * that needs a full image address builds it from these parts.
     */
    private String ImgHost;

    private String VideoId;

    private String VideoUrl;

    /**
     * Likes and Views are Strings with no numeric range enforced, so a null or non-numeric value
     * reaches whoever parses it.
     */
    private String Likes;

    private String SubCatName;

    private String Tags;

    private String MakeName;

    private String VideoTitleUrl;

    private String ModelName;

    private String Views;

    /**
     * Free text with no format imposed by this class.
     */
    private String Duration;

    private String ThumbnailPath;

    private String ImagePath;

    private String BasicId;

    public String getDescription ()
    {
        return Description;
    }

    /**
     * Each setter stores its argument as given, null or empty included, with no trimming or
     * checking.
     */
    public void setDescription (String Description)
    {
        this.Description = Description;
    }

    public String getVideoTitle ()
    {
        return VideoTitle;
    }

    public void setVideoTitle (String VideoTitle)
    {
        this.VideoTitle = VideoTitle;
    }

    public String getSubCatId ()
    {
        return SubCatId;
    }

    public void setSubCatId (String SubCatId)
    {
        this.SubCatId = SubCatId;
    }

    public String getDisplayDate ()
    {
        return DisplayDate;
    }

    public void setDisplayDate (String DisplayDate)
    {
        this.DisplayDate = DisplayDate;
    }

    public String getMaskingName ()
    {
        return MaskingName;
    }

    public void setMaskingName (String MaskingName)
    {
        this.MaskingName = MaskingName;
    }

    public String getImgHost ()
    {
        return ImgHost;
    }

    public void setImgHost (String ImgHost)
    {
        this.ImgHost = ImgHost;
    }

    public String getVideoId ()
    {
        return VideoId;
    }

    public void setVideoId (String VideoId)
    {
        this.VideoId = VideoId;
    }

    public String getVideoUrl ()
    {
        return VideoUrl;
    }

    public void setVideoUrl (String VideoUrl)
    {
        this.VideoUrl = VideoUrl;
    }

    public String getLikes ()
    {
        return Likes;
    }

    public void setLikes (String Likes)
    {
        this.Likes = Likes;
    }

    public String getSubCatName ()
    {
        return SubCatName;
    }

    public void setSubCatName (String SubCatName)
    {
        this.SubCatName = SubCatName;
    }

    public String getTags ()
    {
        return Tags;
    }

    public void setTags (String Tags)
    {
        this.Tags = Tags;
    }

    public String getMakeName ()
    {
        return MakeName;
    }

    public void setMakeName (String MakeName)
    {
        this.MakeName = MakeName;
    }

    public String getVideoTitleUrl ()
    {
        return VideoTitleUrl;
    }

    public void setVideoTitleUrl (String VideoTitleUrl)
    {
        this.VideoTitleUrl = VideoTitleUrl;
    }

    public String getModelName ()
    {
        return ModelName;
    }

    public void setModelName (String ModelName)
    {
        this.ModelName = ModelName;
    }

    public String getViews ()
    {
        return Views;
    }

    public void setViews (String Views)
    {
        this.Views = Views;
    }

    public String getDuration ()
    {
        return Duration;
    }

    public void setDuration (String Duration)
    {
        this.Duration = Duration;
    }

    public String getThumbnailPath ()
    {
        return ThumbnailPath;
    }

    public void setThumbnailPath (String ThumbnailPath)
    {
        this.ThumbnailPath = ThumbnailPath;
    }

    public String getImagePath ()
    {
        return ImagePath;
    }

    public void setImagePath (String ImagePath)
    {
        this.ImagePath = ImagePath;
    }

    public String getBasicId ()
    {
        return BasicId;
    }

    public void setBasicId (String BasicId)
    {
        this.BasicId = BasicId;
    }

    /**
     * Concatenates all 19 fields under a ClassPojo label, and string concatenation renders an
     * unset field as null. For example, a video with only VideoId set to 42 prints VideoId = 42
     * and null for the other eighteen.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [Description = "+Description+", VideoTitle = "+VideoTitle+", SubCatId = "+SubCatId+", DisplayDate = "+DisplayDate+", MaskingName = "+MaskingName+", ImgHost = "+ImgHost+", VideoId = "+VideoId+", VideoUrl = "+VideoUrl+", Likes = "+Likes+", SubCatName = "+SubCatName+", Tags = "+Tags+", MakeName = "+MakeName+", VideoTitleUrl = "+VideoTitleUrl+", ModelName = "+ModelName+", Views = "+Views+", Duration = "+Duration+", ThumbnailPath = "+ThumbnailPath+", ImagePath = "+ImagePath+", BasicId = "+BasicId+"]";
    }
}
