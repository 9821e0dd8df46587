/*
 * Shows the list of user reviews for one model. onCreate builds the toolbar and a RecyclerView
 * whose adapter gets the userReview list, shows the progress dialog, and starts a download for the
 * id in the "MODEL_ID" extra. The result comes back through onEvent, which routes USER_REVIEWS
 * events to userReviewResultEvent. That method dismisses the dialog and refills the shared list.
 * Tapping a card opens ActivityUserReviewDetail with the tapped review's id.
 */
package com.obvotix.app.ui.UserReviews;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obvotix.app.Adapters.UserReviewAdapter;
import com.obvotix.app.Constants;
import com.obvotix.app.R;
import com.obvotix.app.event.Event;
import com.obvotix.app.event.EventListener;
import com.obvotix.app.operation.DownloadUserReviewsOperation;
import com.obvotix.app.pojo.ModelPojo.pojoModelPageUserReviews.UserReviews;
import com.obvotix.app.ui.ObvotixBaseActivity;

import java.util.ArrayList;

public class ActivityUserReview extends ObvotixBaseActivity implements UserReviewAdapter.UserReviewCallBack,EventListener{
    /**
     * Extra key that ActivityUserReviewDetail reads to learn which review to download.
     */
    public static final String REVIEW_ID = "REVIEW_ID";

    /**
     * Given to the adapter at construction and never reassigned; later results clear and refill
     * this same list before the adapter is notified.
     */
    private ArrayList<UserReviews> userReview = new ArrayList<>();
    private RecyclerView userReviewRecyclerView;
    private UserReviewAdapter adapter ;

    private Event userReviewsEvent;
    public void initActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        if(toolbar!=null)
        {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            LayoutInflater inflator = getLayoutInflater();
            View v = inflator.inflate(R.layout.custom_actionbar, null);
            toolbar.addView(v);
            // Looked up from the whole activity, so this finds the tvTitle inside the custom bar
            // that was just added to the toolbar.
            TextView tvTitle = (TextView)this.findViewById(R.id.tvTitle);
            tvTitle.setText("User Reviews");

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    public void initUserReviewRecyclerView(){
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        userReviewRecyclerView = (RecyclerView)findViewById(R.id.user_Review_view);
        userReviewRecyclerView.setLayoutManager(layoutManager);
        // The adapter calls back onCardClick with a position that indexes userReview.
        adapter = new UserReviewAdapter(ActivityUserReview.this, userReview, this);
        userReviewRecyclerView.setAdapter(adapter);
    }
    public void initViews(){
        initProgressDialog();
        initActionBar();
        initUserReviewRecyclerView();
    }

    @Override
    public void onCardClick(int position) {
        Intent intent = new Intent(this,ActivityUserReviewDetail.class);
        // The position must still be valid in userReview, so the list and what the adapter shows
        // have to stay in step.
        intent.putExtra(REVIEW_ID,userReview.get(position).getReviewId());
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_user_review);
        initViews();
        Intent intent = getIntent();
        String modelId= intent.getStringExtra("MODEL_ID");
        // The dialog stays up until userReviewResultEvent dismisses it, on success or failure.
        showDialog();
        new DownloadUserReviewsOperation(modelId,"100",this).downloadData();
    }



    @Override
    public void onEvent(Event e) {
        switch(e.getType()) {
            case Constants.USER_REVIEWS:
                userReviewsEvent=e;
                userReviewResultEvent();
                break;
            default:
                break;
        }

    }
    @Override
    protected void onPause()
    {
        super.onPause();
    }

    public void userReviewResultEvent()
    {
        dismissDialog();

        // Cleared before the success check, so a failed result empties the list, but the adapter
        // is notified only on the success path.
        userReview.clear();
        if(userReviewsEvent.isOperationSuccessful())
        {

            // Assumes a USER_REVIEWS event carries an ArrayList of UserReviews as its data.
            ArrayList<UserReviews> userReviewTemp= (ArrayList<UserReviews>)userReviewsEvent.getData();
            for(UserReviews review:userReviewTemp){
                userReview.add(review);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
