/*
 * Holds one content block: a Type string, a Content string, a ContentList array and a SetMargin
 * string, each kept exactly as set and null until set.
 */
package com.obvotix.app.pojo.pojoNewsListDetails;

public class HtmlItems
{
    private String Content;

    /**
     * The setter keeps the caller's array itself, so changes made to that array later show through
     * getContentList.
     */
    private String[] ContentList;

    private String SetMargin;

    private String Type;

    public String getContent ()
    {
        return Content;
    }

    public String[] getContentList() {
        return ContentList;
    }

    public String getSetMargin ()
    {
        return SetMargin;
    }

    public String getType ()
    {
        return Type;
    }

    public void setContent (String Content)
    {
        this.Content = Content;
    }

    public void setContentList (String[] ContentList)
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

    @Override
    public String toString()
    {
        // Joining the array into the string prints its type and hash code, not its elements.
        return "ClassPojo [ContentList = "+ContentList+", SetMargin = "+SetMargin+", Type = "+Type+", Content = "+Content+"]";
    }
}
