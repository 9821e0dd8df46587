/*
 * Groups the content lists tied to one model: expert reviews and news as ArticleList items, plus
 * user reviews and Videos entries. The fields have package-private access, so classes in this
 * package can reach them without the getters. Each list is null until set.
 */
package com.obvotix.app.pojo.Modelv3;

import com.obvotix.app.pojo.ModelPojo.pojoModelPageUserReviews.UserReviews;
import com.obvotix.app.pojo.ModelPojo.pojoModelPageVideos.Videos;
import com.obvotix.app.pojo.pojoArticleList.ArticleList;

import java.util.ArrayList;

public class ModelArticle {

    /**
     * Expert reviews and news share the ArticleList type and are told apart only by which field
     * holds them.
     */
    ArrayList<ArticleList> expertReviews;

    ArrayList<ArticleList> news;

    ArrayList<UserReviews> reviewDetails;

    ArrayList<Videos> videos;

    public ArrayList<ArticleList> getExpertReviews ()
    {
        return expertReviews;
    }

    public void setExpertReviews (ArrayList<ArticleList> expertReviews)
    {
        this.expertReviews = expertReviews;
    }

    public ArrayList<ArticleList> getNews ()
    {
        return news;
    }

    public void setNews (ArrayList<ArticleList> news)
    {
        this.news = news;
    }

    public ArrayList<UserReviews> getReviewDetails ()
    {
        return reviewDetails;
    }

    public void setReviewDetails (ArrayList<UserReviews> reviewDetails)
    {
        this.reviewDetails = reviewDetails;
    }

    public ArrayList<Videos> getVideos ()
    {
        return videos;
    }

    public void setVideos (ArrayList<Videos> videos)
    {
        this.videos = videos;
    }
}
