/*
 * Holds a URL, a title and a BasicId as strings for the NextArticle field of NewsListDetails. It
 * has the same fields as PrevArticle, but it is a separate type, so a value of one cannot be
 * assigned to the other.
 */
package com.obvotix.app.pojo.pojoNewsListDetails;

public class NextArticle {
    private String ArticleUrl;

    private String Title;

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
