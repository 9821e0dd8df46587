/*
 * Holds the state and helpers shared by the model-page tab fragments. Each subclass's onCreateView
 * sets fragmentView and mAct and then calls initTypeface. Its updateFragment later clears
 * fragmentView, appends one row per item and finishes with addFooterView, which appends a "view
 * all" row that opens the matching list activity. The two typefaces loaded here are applied by the
 * subclasses to every row they bind.
 */
package com.obvotix.app.ui.fragments.ModelFragments.ModelArticleFragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvotix.app.GlobalC;
import com.obvotix.app.R;
import com.obvotix.app.ui.ExpertReviews.ActivityExpertReviewList;
import com.obvotix.app.ui.News.ActivityNewsList;
import com.obvotix.app.ui.UserReviews.ActivityUserReview;
import com.obvotix.app.ui.Videos.ActivityVideosList;
import com.obvotix.app.utils.Resources;

public class ModelBaseFragment extends Fragment {

    /**
     * Host activity, null until a subclass's onCreateView assigns it. It is the inflater source
     * and the Intent context, so addFooterView and initTypeface need it set first.
     */
    protected Activity mAct;
    /**
     * Root of the tab, cast to ViewGroup wherever children are added, so the inflated layout root
     * must be a ViewGroup.
     */
    protected View fragmentView;

    Typeface tfRegular, tfSemiBold;
    /**
     * These flags select a branch in addFooterView. Any other value hits the default case, which
     * leaves the footer added but with its layout text and no click listener.
     */
    protected static final int FOOTER_USER_REVIEWS = 1;
    protected static final int FOOTER_EXPERT_REVIEWS = 2;
    protected static final int FOOTER_NEWS = 3;
    protected static final int FOOTER_VIDEOS = 4;

    /**
     * Appends the footer as the last child of fragmentView, so call it after all list rows are
     * added. Only FOOTER_USER_REVIEWS forwards modelId; the other types ignore it.
     */
    public void addFooterView(int footerTypeFlag, String modelId) {
        // Inflated without a parent, so the addView below gives it the container's default layout
        // params.
        View footerView = mAct.getLayoutInflater().inflate(R.layout.tab_footer, null);
        ((ViewGroup) fragmentView).addView(footerView);
        TextView viewAllBtn = (TextView) footerView.findViewById(R.id.view_all);

        switch (footerTypeFlag) {

            case FOOTER_USER_REVIEWS:
                viewAllBtn.setText("View all user reviews");
                footerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent viewAllIntent = new Intent(mAct, ActivityUserReview.class);
                        viewAllIntent.putExtra("MODEL_ID", modelId);
                        startActivity(viewAllIntent);
                    }
                });
                break;
            case FOOTER_EXPERT_REVIEWS:
                viewAllBtn.setText("View all expert reviews");
                footerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent viewAllIntent = new Intent(mAct, ActivityExpertReviewList.class);
                        // The expert, news and video branches each send DO_NOT_CLEAR_STACK=true
                        // and no model id; only the user-review branch sends MODEL_ID.
                        viewAllIntent.putExtra("DO_NOT_CLEAR_STACK", true);
                        startActivity(viewAllIntent);
                    }
                });
                break;
            case FOOTER_NEWS:
                viewAllBtn.setText("View all news");
                footerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent viewAllIntent = new Intent(mAct, ActivityNewsList.class);
                        viewAllIntent.putExtra("DO_NOT_CLEAR_STACK", true);
                        startActivity(viewAllIntent);
                    }
                });
                break;
            case FOOTER_VIDEOS:
                viewAllBtn.setText("View all videos");
                footerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent viewAllIntent = new Intent(mAct, ActivityVideosList.class);
                        viewAllIntent.putExtra("DO_NOT_CLEAR_STACK", true);
                        startActivity(viewAllIntent);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Reads mAct, so subclasses call it after assigning mAct in onCreateView; until then tfRegular
     * and tfSemiBold stay null.
     */
    protected void initTypeface() {
        tfRegular = Resources.getTypeface(mAct, GlobalC.FONT_OPENSANS_REGULAR);
        tfSemiBold = Resources.getTypeface(mAct, GlobalC.FONT_OPENSANS_SEMI_BOLD);
    }
}
