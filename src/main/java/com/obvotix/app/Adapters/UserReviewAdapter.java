/*
 * Shows one user review per card: the rating as text and as stars, a formatted date with the
 * author, and the title, with card taps passed to the UserReviewCallBack given at construction.
 * Each bind reads the review straight from the caller's list by position.
 */
package com.obvotix.app.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvotix.app.GlobalC;
import com.obvotix.app.R;
import com.obvotix.app.pojo.ModelPojo.pojoModelPageUserReviews.UserReviews;
import com.obvotix.app.utils.Resources;
import com.obvotix.app.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class UserReviewAdapter extends RecyclerView.Adapter<UserReviewAdapter.ViewHolder> {

    /**
     * The caller's list itself, not a copy; it must not be null since getItemCount reads its size.
     */
    private List<UserReviews> userReview;
    private Context mContext;
    private UserReviewCallBack mCallBack;
    private Typeface tfRegular, tfSemiBold;


    public interface UserReviewCallBack {
        public void onCardClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout llCard;
        RatingBar ratingBar;
        TextView review_title,review_time_name,rating;


        public ViewHolder(View itemView) {
            super(itemView);

            llCard = (RelativeLayout) itemView.findViewById(R.id.llCard);
            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
            review_time_name = (TextView) itemView.findViewById(R.id.review_time_name);
            review_title = (TextView) itemView.findViewById(R.id.review_title);
            rating = (TextView) itemView.findViewById(R.id.rating);

        }
    }

    public UserReviewAdapter(Context context, ArrayList<UserReviews> userReview, UserReviewCallBack callBack) {
        this.userReview = userReview;
        mContext = context;
        mCallBack = callBack;
        initTypeface();
    }


    @Override
    public int getItemCount() {
        return userReview.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {

        // The nested overall rating is turned into a string once and used both for the label and,
        // once parsed, for the star bar.
        String ratings = userReview.get(i).getOverAllRating().getOverAllRating().toString();

        holder.rating.setText(ratings);
        holder.rating.setTypeface(tfSemiBold);

        try {
            // Float.valueOf turns e.g. "3.5" into 3.5 stars; text like "abc" throws and lands in
            // the fallback.
            holder.ratingBar.setRating(Float.valueOf(ratings));
        } catch (NumberFormatException e){
            // Unparsable rating falls back to one star
            holder.ratingBar.setRating(1);
        }

        // Regular type for the date and author line, semi-bold for the rating and the title.
        holder.review_time_name.setTypeface(tfRegular);
        // Only the first ten characters of the review date (yyyy-MM-dd) go to Utils.getDate, so the
        // date string must be at least ten long or substring throws. The author name follows after "
        // by ".
        holder.review_time_name.setText(Utils.getDate(userReview.get(i).getReviewDate().substring(0, 10)) + " by " + userReview.get(i).getWrittenBy());


        // Title is set on every bind, so a recycled card does not keep another review's title.
        holder.review_title.setText(userReview.get(i).getReviewTitle());
        holder.review_title.setTypeface(tfSemiBold);


        // The listener captures the bind-time index i and replaces any listener left from the
        // holder's previous row.
        holder.llCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onCardClick(i);
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row uses the user_review_list layout; the view type is ignored.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.user_review_list, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    //Initializes Typeface
    private void initTypeface(){
        // Loaded once in the constructor and shared by all binds.
        tfRegular = Resources.getTypeface(mContext, GlobalC.FONT_OPENSANS_REGULAR);
        tfSemiBold = Resources.getTypeface(mContext, GlobalC.FONT_OPENSANS_SEMI_BOLD);
    }

}
