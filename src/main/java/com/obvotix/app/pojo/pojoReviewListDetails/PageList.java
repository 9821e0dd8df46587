/*
 * Holds one page of an expert review: its name, id, priority, a plain Content string and a nested
 * HtmlContent carrying the page's item list. ExpertReviewDetails keeps these in an ArrayList.
 */
package com.obvotix.app.pojo.pojoReviewListDetails;

public class PageList
{
    private String PageName;

    private String pageId;

    private String Content;

    private HtmlContent htmlContent;

    /**
     * Priority is text; ordering pages by it requires the caller to parse it, as nothing here
     * sorts or compares.
     */
    private String Priority;

    public String getContent ()
    {
        return Content;
    }

    public HtmlContent getHtmlContent ()
    {
        return htmlContent;
    }

    public String getPageId ()
    {
        return pageId;
    }

    public String getPageName ()
    {
        return PageName;
    }

    public String getPriority ()
    {
        return Priority;
    }

    public void setContent (String Content)
    {
        this.Content = Content;
    }

    public void setHtmlContent (HtmlContent htmlContent)
    {
        this.htmlContent = htmlContent;
    }

    public void setPageId (String pageId)
    {
        this.pageId = pageId;
    }

    public void setPageName (String PageName)
    {
        this.PageName = PageName;
    }

    public void setPriority (String Priority)
    {
        this.Priority = Priority;
    }

    @Override
    public String toString()
    {
        // htmlContent is expanded through HtmlContent.toString, which in turn prints each item.
        return "ClassPojo [PageName = "+PageName+", pageId = "+pageId+", Content = "+Content+", htmlContent = "+htmlContent+", Priority = "+Priority+"]";
    }
}
