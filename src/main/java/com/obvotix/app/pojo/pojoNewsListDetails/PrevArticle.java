/*
 * Holds a URL, a title and a BasicId as strings for the PrevArticle field of NewsListDetails.
 */
package com.obvotix.app.pojo.pojoNewsListDetails;

public class PrevArticle 
{
    private String ArticleUrl;

    private String Title;

    /**
     * These fields match NextArticle, but the two classes share no supertype here, so code that
     * handles both has to treat each one separately.
     */
    private String BasicId;

    public String getArticleUrl ()
    {
        return ArticleUrl;
    }

    public String getTitle ()
    {
        return Title;
    }

    public String getBasicId ()
    {
        return BasicId;
    }

    public void setArticleUrl (String ArticleUrl)
    {
        this.ArticleUrl = ArticleUrl;
    }

    public void setTitle (String Title)
    {
        this.Title = Title;
    }

    public void setBasicId (String BasicId)
    {
        this.BasicId = BasicId;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [ArticleUrl = "+ArticleUrl+", Title = "+Title+", BasicId = "+BasicId+"]";
    }
}
