/*
 * Shows one user review in full. onCreate binds every view, applies the fonts, and starts a
 * download for the id in the REVIEW_ID extra. onEvent passes USER_REVIEW_DETAILS events to
 * userReviewDetailEvent. That method hides the progress bar and, only on success, reveals the
 * content layout. It also sets the toolbar title to the model name and fills in the pros, cons,
 * HTML comments, title, and date line. Finally it fills the six rating bars, each with a numeric
 * label.
 */
package com.obvotix.app.ui.UserReviews;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obvotix.app.Constants;
import com.obvotix.app.GlobalC;
import com.obvotix.app.R;
import com.obvotix.app.event.Event;
import com.obvotix.app.event.EventListener;
import com.obvotix.app.operation.DownloadUserReviewDetailsOperation;
import com.obvotix.app.pojo.pojoUserReviews.ReviewEntity;
import com.obvotix.app.pojo.pojoUserReviews.ReviewRatingEntity;
import com.obvotix.app.pojo.pojoUserReviews.UserReviewItem;
import com.obvotix.app.ui.ObvotixBaseActivity;
import com.obvotix.app.utils.Resources;

public class ActivityUserReviewDetail extends ObvotixBaseActivity implements EventListener {

    /**
     * The six count views are the numeric labels that sit beside the six rating bars, one label
     * for each bar.
     */
    private TextView good,bad,comments,date,reviewTitle,goodTitle,badTitle,fullTitle,overallCount,styleCount,performanceCount,fuelEconomyCount,comfortCount,valueCount;
    private LinearLayout ll_view;
    private ProgressBar progress_bar;
    private Event userReviewDetailEvent;
    /**
     * Model name taken from the last successful result; updateActionBar reads it to set the
     * toolbar title.
     */
    private String bike_name;
    private RatingBar overallRatingBar,styleRatingBar,performanceRatingBar,fuelEconomyRatingBar,comfortRatingBar,valueRatingBar;

    public void initActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        if(toolbar!=null)
        {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            LayoutInflater inflator = getLayoutInflater();
            View v = inflator.inflate(R.layout.custom_actionbar, null);
            // The custom bar is added here with no title text; updateActionBar sets the title
            // later, once the model name has arrived.
            toolbar.addView(v);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    public void initViews() {
        initActionBar();
        ll_view=(LinearLayout)findViewById(R.id.ll_view);
        progress_bar = (ProgressBar)findViewById(R.id.progress_bar);
        comments=(TextView)findViewById(R.id.comments);
        good=(TextView)findViewById(R.id.good);
        goodTitle = (TextView)findViewById(R.id.goodTitle);
        bad = (TextView)findViewById(R.id.bad);
        badTitle = (TextView)findViewById(R.id.badTitle);
        fullTitle = (TextView)findViewById(R.id.fullTitle);
        reviewTitle=(TextView)findViewById(R.id.reviewTitle);
        date = (TextView)findViewById(R.id.date);
        // count1 to count6 map in order to overall, style, performance, fuel economy, comfort and
        // value, and ratingBar1 to ratingBar6 follow the same order.
        overallCount=(TextView)findViewById(R.id.count1);
        styleCount=(TextView)findViewById(R.id.count2);
        performanceCount=(TextView)findViewById(R.id.count3);
        fuelEconomyCount=(TextView)findViewById(R.id.count4);
        comfortCount=(TextView)findViewById(R.id.count5);
        valueCount=(TextView)findViewById(R.id.count6);
        overallRatingBar=(RatingBar)findViewById(R.id.ratingBar1);
        styleRatingBar=(RatingBar)findViewById(R.id.ratingBar2);
        performanceRatingBar=(RatingBar)findViewById(R.id.ratingBar3);
        fuelEconomyRatingBar=(RatingBar)findViewById(R.id.ratingBar4);
        comfortRatingBar=(RatingBar)findViewById(R.id.ratingBar5);
        valueRatingBar=(RatingBar)findViewById(R.id.ratingBar6);

        // Regular is used for body text and semibold for headings and rating labels; comments and
        // the rating bars keep the layout's font.
        Typeface regular = Resources.getTypeface(this,GlobalC.FONT_OPENSANS_REGULAR);
        Typeface semibold = Resources.getTypeface(this,GlobalC.FONT_OPENSANS_SEMI_BOLD);

        good.setTypeface(regular);
        bad.setTypeface(regular);
        date.setTypeface(regular);
        goodTitle.setTypeface(semibold);
        badTitle.setTypeface(semibold);
        fullTitle.setTypeface(semibold);
        overallCount.setTypeface(semibold);
        styleCount.setTypeface(semibold);
        performanceCount.setTypeface(semibold);
        fuelEconomyCount.setTypeface(semibold);
        comfortCount.setTypeface(semibold);
        valueCount.setTypeface(semibold);
        reviewTitle.setTypeface(semibold);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_review_details);
        initViews();
        Intent intent = getIntent();
        // With no intent, no download starts, so nothing on this screen hides the progress bar.
        if(intent!=null){
            String reviewId = intent.getStringExtra(ActivityUserReview.REVIEW_ID);
            new DownloadUserReviewDetailsOperation(reviewId,this).downloadData();
        }
    }

    @Override
    public void onEvent(Event e) {
        switch(e.getType()) {
            case Constants.USER_REVIEW_DETAILS:
                userReviewDetailEvent=e;
                userReviewDetailEvent();
                break;
            default:
                break;
        }

    }

    public void updateActionBar(){
        // Looked up from the whole activity, so this depends on initActionBar having already added
        // custom_actionbar to the toolbar.
        TextView tvTitle = (TextView)this.findViewById(R.id.tvTitle);
        tvTitle.setText(bike_name);
    }


    public void userReviewDetailEvent(){
        // Hidden whatever the outcome; the content layout is made visible only on success.
        progress_bar.setVisibility(View.GONE);
        if(userReviewDetailEvent.isOperationSuccessful()){
            ll_view.setVisibility(View.VISIBLE);
            // Assumes a USER_REVIEW_DETAILS event carries a UserReviewItem as its data, with its
            // bike, model, review and rating parts present.
            UserReviewItem reviewItem = (UserReviewItem) userReviewDetailEvent.getData();
            bike_name = reviewItem.getBikeEntity().getModelEntity().getModelName();
            updateActionBar();
            ReviewEntity reviewEntity = reviewItem.getReviewEntity();
            good.setText(reviewEntity.getPros());
            bad.setText(reviewEntity.getCons());
            // Comments are parsed as HTML, so markup in the text shows as formatting rather than
            // as raw tags.
            comments.setText(Html.fromHtml(reviewEntity.getComments()));
            reviewTitle.setText(reviewEntity.getReviewTitle());
            // Builds a line such as "<formatted date> by <writer>", with the date passed through
            // Resources.getDateFormat.
            date.setText(Resources.getDateFormat(reviewEntity.getReviewDate())+" by "+reviewEntity.getWrittenBy());
            ReviewRatingEntity reviewRatingEntity = reviewItem.getReviewRatingEntity();
            // Each rating goes through Float.valueOf and feeds both the bar and its label; the
            // label uses Float.toString, so a rating of 4 shows as "4.0".
            overallRatingBar.setRating(Float.valueOf(reviewRatingEntity.getOverAllRating()));
            overallCount.setText(Float.valueOf(reviewRatingEntity.getOverAllRating()).toString());
            styleRatingBar.setRating(Float.valueOf(reviewRatingEntity.getStyleRating()));
            styleCount.setText(Float.valueOf(reviewRatingEntity.getStyleRating()).toString());
            performanceRatingBar.setRating(Float.valueOf(reviewRatingEntity.getPerformanceRating()));
            performanceCount.setText(Float.valueOf(reviewRatingEntity.getPerformanceRating()).toString());
            fuelEconomyRatingBar.setRating(Float.valueOf(reviewRatingEntity.getFuelEconomyRating()));
            fuelEconomyCount.setText(Float.valueOf(reviewRatingEntity.getFuelEconomyRating()).toString());
            comfortRatingBar.setRating(Float.valueOf(reviewRatingEntity.getComfortRating()));
            comfortCount.setText(Float.valueOf(reviewRatingEntity.getComfortRating()).toString());
            valueRatingBar.setRating(Float.valueOf(reviewRatingEntity.getValueRating()));
            valueCount.setText(Float.valueOf(reviewRatingEntity.getValueRating()).toString());
        }
    }
}
