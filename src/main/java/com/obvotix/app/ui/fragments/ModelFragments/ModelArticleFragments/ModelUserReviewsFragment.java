package com.obvotix.app.ui.fragments.ModelFragments.ModelArticleFragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obvotix.app.R;
import com.obvotix.app.pojo.ModelPojo.pojoModelPageUserReviews.UserReviews;
import com.obvotix.app.ui.UserReviews.ActivityUserReviewDetail;
import com.obvotix.app.utils.Utils;

import java.util.ArrayList;

/**
 * Tab listing user reviews for a model. Each review is a card row with a rating, followed by a
 * divider, then a footer that carries the model id.
 */
public class ModelUserReviewsFragment extends ModelBaseFragment {

    CardView card_user_review;
    TextView review_time_name, review_title, rating_text;
    RatingBar ratingBar;

    //To instantiate View when this fragment is clicked in viewPager
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_model_base, container, false);
        mAct = getActivity();
        initTypeface();
        return fragmentView;
    }

    //To instantiate items from UserReviews list
    public void updateFragment(ArrayList<UserReviews> userReviews, String modelId) {

        //Only populate once the fragment view has been created
        if (fragmentView != null) {

            //Removing all views before adding another views to avoid duplicates
            ((ViewGroup) fragmentView).removeAllViews();

            // A null list throws. An empty list leaves only the footer.
            for (final UserReviews userReview : userReviews) {

                View userReviewsView = mAct.getLayoutInflater().inflate(R.layout.user_review_list, null);

                // Inflated before the row is added, but added after it, so each divider sits below
                // its review.
                View lineView = mAct.getLayoutInflater().inflate(R.layout.line_view, null);

                ((ViewGroup) fragmentView).addView(userReviewsView);

                card_user_review = (CardView) userReviewsView.findViewById(R.id.card_user_reviews);
                review_time_name = (TextView) userReviewsView.findViewById(R.id.review_time_name);
                ratingBar = (RatingBar) userReviewsView.findViewById(R.id.ratingBar);
                review_title = (TextView) userReviewsView.findViewById(R.id.review_title);
                rating_text = (TextView) userReviewsView.findViewById(R.id.rating);
                card_user_review.setCardElevation(0);
                card_user_review.setCardBackgroundColor(Color.WHITE);

                ((ViewGroup) fragmentView).addView(lineView);

                // Throws if getOverAllRating() returns null. A null rating string leaves the bar
                // and label as inflated.
                setRating(userReview.getOverAllRating().getOverAllRating());        //Setting up review rating
                review_title.setText(userReview.getReviewTitle());                  //Setting up review title
                // Runs after setRating, so rating_text ends up semi-bold rather than the regular
                // face set there.
                setTextTypeface();

                //setOnClickListener of the review
                userReviewsView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent reviewDetailsIntent = new Intent(mAct, ActivityUserReviewDetail.class);                 //To open user review details
                        reviewDetailsIntent.putExtra("REVIEW_ID", userReview.getReviewId());
                        startActivity(reviewDetailsIntent);
                    }
                });

                // Keeps the first ten characters of the review date (yyyy-MM-dd). A date string shorter
                // than ten characters throws StringIndexOutOfBoundsException.
                review_time_name.setText(Utils.getDate(userReview.getReviewDate().substring(0, 10)) + " by " + userReview.getWrittenBy());
            }
            // The user reviews footer is the only type that passes modelId on to the next screen.
            addFooterView(FOOTER_USER_REVIEWS, modelId);
        }
    }

    /**
     * Summary : method sets the rating using rating bar
     *
     * @param webRating rating from the server
     */
    private void setRating(String webRating) {
        // A value Float cannot parse sets the bar to 1, but the label still shows the raw server
        // string.
        if (webRating != null) {
            try {
                ratingBar.setRating(Float.valueOf(webRating));
            } catch (NumberFormatException exception) {
                ratingBar.setRating(1);
            }
            rating_text.setText(webRating);
            rating_text.setTypeface(tfRegular);
        }
    }

    private void setTextTypeface() {
        rating_text.setTypeface(tfSemiBold);
        review_time_name.setTypeface(tfRegular);
        review_title.setTypeface(tfSemiBold);
    }
}
