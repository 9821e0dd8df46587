/*
 * Shows a model's expert reviews as a list of article cards inside the tab. onCreateView inflates
 * the root, stores the host activity and loads the fonts. The host later passes ArticleList items
 * to updateFragment, which rebuilds the list from scratch: it binds title, date and author, loads
 * a small thumbnail through the host activity and opens the review detail on tap. Calls made
 * before the view exists are dropped, and once the view exists the list always ends with the
 * expert-review footer.
 */
package com.obvotix.app.ui.fragments.ModelFragments.ModelArticleFragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvotix.app.Constants;
import com.obvotix.app.R;
import com.obvotix.app.pojo.pojoArticleList.ArticleList;
import com.obvotix.app.ui.ObvotixBaseActivity;
import com.obvotix.app.ui.ExpertReviews.ActivityExpertReviewDetails;

import java.util.ArrayList;

public class ModelExpertReviewsFragment extends ModelBaseFragment {

    //Inflates the container that holds the expert review items
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false; the framework attaches the returned view to container.
        fragmentView = inflater.inflate(R.layout.fragment_model_base, container, false);
        mAct = getActivity();
        initTypeface();
        return fragmentView;
    }

    /**
     * Reassigned for every row, so after the loop they point at the last row's views;
     * setTextTypeface relies on them holding the current row.
     */
    CardView card;
    ImageView iv_News_Thumbnail_Image;
    TextView tv_News_Post_time_name, tv_News_Title;

    //To instantiate items from ArticleList list
    public void updateFragment(ArrayList<ArticleList> articleList) {

        //Only populate once the fragment view has been created
        if (fragmentView != null) {

            //Removing all views before adding another views to avoid duplicates
            ((ViewGroup) fragmentView).removeAllViews();

            // An empty list leaves only the footer; a null list throws NullPointerException.
            for (final ArticleList article : articleList) {

                View articlesView = mAct.getLayoutInflater().inflate(R.layout.item_news_reviews_list, null);
                ((ViewGroup) fragmentView).addView(articlesView);

                iv_News_Thumbnail_Image = (ImageView) articlesView.findViewById(R.id.video_iv);
                tv_News_Title = (TextView) articlesView.findViewById(R.id.title_tv);
                tv_News_Post_time_name = (TextView) articlesView.findViewById(R.id.tvPostTime_name);

                View lineView = mAct.getLayoutInflater().inflate(R.layout.line_view, null);
                ((ViewGroup) fragmentView).addView(lineView);

                tv_News_Title.setText(article.getTitle());
                // A display date D and author A give "D by A"; a null author prints as "null".
                tv_News_Post_time_name.setText(article.getFormattedDisplayDate() + " by " + article.getAuthorName());

                card = (CardView) articlesView.findViewById(R.id.card);
                card.setCardElevation(0);
                card.setCardBackgroundColor(Color.WHITE);

                setTextTypeface();
                if (mAct != null) {
                    // The host must be an ObvotixBaseActivity or this cast throws
                    // ClassCastException.
                    ObvotixBaseActivity obvotixBaseActivity = (ObvotixBaseActivity) mAct;
                    obvotixBaseActivity.getImage(article.getHostUrl(), article.getOriginalImgUrl(), iv_News_Thumbnail_Image, Constants.SMALL);
                }

                //Clicking particular item and navigating to ActivityExpertReviewDetails which shows details of that item
                articlesView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent newsDetailsIntent = new Intent(mAct, ActivityExpertReviewDetails.class);                   //Passing the clicked review to ActivityExpertReviewDetails
                        // article is final per iteration, so each listener sends its own row's
                        // BASIC_ID.
                        newsDetailsIntent.putExtra("BASIC_ID", article.getBasicId());
                        startActivity(newsDetailsIntent);
                    }
                });
            }
            // The expert footer ignores modelId, so an empty string is passed.
            addFooterView(FOOTER_EXPERT_REVIEWS, "");
        }
    }

    private void setTextTypeface() {
        tv_News_Title.setTypeface(tfSemiBold);
        tv_News_Post_time_name.setTypeface(tfRegular);
    }
}
