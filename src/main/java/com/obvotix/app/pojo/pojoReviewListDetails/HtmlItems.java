/*
 * Holds one piece of page content as five strings: a type, content, a content list, a margin
 * setting and a page name. Nothing is parsed or checked, and every field is null until set.
 */
package com.obvotix.app.pojo.pojoReviewListDetails;

public class HtmlItems
{
    private String ContentList;

    /**
     * Kept as text; any numeric or boolean reading of the margin value is left to the caller.
     */
    private String SetMargin;

    private String Type;

    private String Content;

    private String PageName;

    public String getContentList ()
    {
        return ContentList;
    }

    public String getContent(){
        return Content;
    }

    public String getPageName(){
        return PageName;
    }

    public String getSetMargin ()
    {
        return SetMargin;
    }

    public String getType ()
    {
        return Type;
    }

    public void setContentList (String ContentList)
    {
        this.ContentList = ContentList;
    }

    public void setSetMargin (String SetMargin)
    {
        this.SetMargin = SetMargin;
    }

    public void setType (String Type)
    {
        this.Type = Type;
    }

    public void setContent (String Content)
    {
        this.Content = Content;
    }

    public void setPageName (String PageName)
    {
        this.PageName = PageName;
    }

    @Override
    public String toString()
    {
        // PageName does not appear in this text.
        return "ClassPojo [ContentList = "+ContentList+", SetMargin = "+SetMargin+", Type = "+Type+", Content = "+Content+"]";
    }
}
