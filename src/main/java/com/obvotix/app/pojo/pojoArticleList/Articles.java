/*
 * Wraps a list of ArticleList entries and a RecordCount string; nothing ties the count to the list
 * size, and the list is null until it is set.
 */
package com.obvotix.app.pojo.pojoArticleList;

import java.util.ArrayList;

public class Articles 
{
    private String RecordCount;
    
    ArrayList<ArticleList> Articles;        
    public ArrayList<ArticleList> getArticles()
    {
        return Articles;
    }
    public String getRecordCount ()
    {
        return RecordCount;
    }
    
    public void setArticles ( ArrayList<ArticleList> Articles ){
    	this.Articles = Articles;
    }
    
    public void setRecordCount ( String RecordCount ){
    	this.RecordCount = RecordCount;
    }
}
