/*
 * Fills the model page's news tab with one card per ArticleList item, each followed by a divider,
 * and ends with the news footer. It follows the same order as the other tabs: onCreateView sets
 * fragmentView, mAct and the fonts, and updateFragment does nothing until then. On each call
 * updateFragment clears the root, binds the title and "date by author", loads a medium thumbnail
 * through the host activity and wires a tap to ActivityNewsDetails.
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
import com.obvotix.app.ui.News.ActivityNewsDetails;

import java.util.ArrayList;

public class ModelNewsFragment extends ModelBaseFragment {

    //To initialise View when this fragment is clicked in viewPager
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_model_base, container, false);
        mAct = getActivity();
        initTypeface();
        return fragmentView;
    }

    /**
     * Row widget fields are overwritten for each item; only the last row's views remain referenced
     * after updateFragment.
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

            // Rows are added in list order; an empty list yields just the footer.
            for (final ArticleList article : articleList) {

                View articlesView = mAct.getLayoutInflater().inflate(R.layout.item_news_reviews_list, null);

                ((ViewGroup) fragmentView).addView(articlesView);

                iv_News_Thumbnail_Image = (ImageView) articlesView.findViewById(R.id.video_iv);
                tv_News_Title = (TextView) articlesView.findViewById(R.id.title_tv);
                tv_News_Post_time_name = (TextView) articlesView.findViewById(R.id.tvPostTime_name);

                tv_News_Post_time_name.setText(article.getFormattedDisplayDate() + " by " + article.getAuthorName());

                tv_News_Title.setText(article.getTitle());

                // Each row, including the last, is followed by a divider, so the footer sits after
                // a divider.
                View lineView = mAct.getLayoutInflater().inflate(R.layout.line_view, null);
                ((ViewGroup) fragmentView).addView(lineView);

                card = (CardView) articlesView.findViewById(R.id.card);
                card.setCardElevation(0);
                card.setCardBackgroundColor(Color.WHITE);
                // Must come after the findViewById calls above, since it styles whichever row
                // those fields currently hold.
                setTextTypeface();
                if (mAct != null) {
                    ObvotixBaseActivity obvotixBaseActivity = (ObvotixBaseActivity) mAct;
                    // Requests MEDIUM size here, while the expert-review tab requests SMALL for
                    // the same row layout.
                    obvotixBaseActivity.getImage(article.getHostUrl(), article.getOriginalImgUrl(), iv_News_Thumbnail_Image, Constants.MEDIUM);
                }

                //Clicking particular item and navigating to ActivityNewsDetails which shows details of that item
                articlesView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent newsDetailsIntent = new Intent(mAct, ActivityNewsDetails.class);                   //Passing particular news on_click to ActivityNewsDetails
                        // article is final per iteration, so each click sends that row's id.
                        newsDetailsIntent.putExtra("BASIC_ID", article.getBasicId());
                        // startActivity is the Fragment's own method, so it works only while the
                        // fragment is attached to its activity.
                        startActivity(newsDetailsIntent);
                    }
                });
            }
            // Added after the loop so the "View all news" row is the last child; modelId is unused
            // for news.
            addFooterView(FOOTER_NEWS, "");
        }
    }

    private void setTextTypeface() {
        tv_News_Title.setTypeface(tfSemiBold);
        tv_News_Post_time_name.setTypeface(tfRegular);
    }
}
