/*
 * RecyclerView adapter that draws upcoming bikes from a list owned by the activity, showing price,
 * make and model title, launch date and image on each card. Taps on a card go through
 * OnItemClickedUpComingBikeList with the row position, which the activity uses to index the same
 * list.
 */
package com.obvotix.app.ui.UpcomingBikesList;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvotix.app.Constants;
import com.obvotix.app.GlobalC;
import com.obvotix.app.R;
import com.obvotix.app.pojo.pojoHomeUpComingBikes.NewUpcomingBike;
import com.obvotix.app.ui.ObvotixBaseActivity;
import com.obvotix.app.utils.Resources;

import java.util.ArrayList;

public class AdapterUpcomingBikesList extends RecyclerView.Adapter<AdapterUpcomingBikesList.ContactViewHolder> {
    private static final String TAG = AdapterUpcomingBikesList.class.getName();
    private Typeface tfRegular, tfSemiBold;

    private Context mContext;
    private LayoutInflater mInflator;
    /**
     * Replaced in the constructor by the caller's list; the adapter does not copy it.
     */
    private ArrayList<NewUpcomingBike> mList = new ArrayList<NewUpcomingBike>();
    private OnItemClickedUpComingBikeList mOnitemClicked;

    /**
     * onBindViewHolder casts mContext to ObvotixBaseActivity for price formatting and image
     * loading. Both typefaces are loaded once here rather than on every bind.
     */
    public AdapterUpcomingBikesList(ActivityUpComingBikes mContext, ArrayList<NewUpcomingBike> mList, OnItemClickedUpComingBikeList mOnitemClicked) {
        this.mContext = mContext;
        this.mList = mList;
        this.mOnitemClicked = mOnitemClicked;
        initTypeface();
    }

    private void initTypeface() {
        tfRegular = Resources.getTypeface(mContext, GlobalC.FONT_OPENSANS_REGULAR);
        tfSemiBold = Resources.getTypeface(mContext, GlobalC.FONT_OPENSANS_SEMI_BOLD);
    }

    /**
     * Follows the shared list directly, so the activity's changes show once it calls
     * notifyDataSetChanged.
     */
    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(ContactViewHolder contactViewHolder, int position) {

        NewUpcomingBike upcomingBike = mList.get(position);

        // A minimum price of "0" means no price: the fixed text is shown in the regular font and
        // the "onwards" label is hidden. Any other value is formatted by the activity's
        // currency_format.
        if (!upcomingBike.getMinPrice().equalsIgnoreCase("0")) {
            if (mContext != null)
                contactViewHolder.tv_New_Price.setText(((ObvotixBaseActivity) mContext).currency_format(upcomingBike.getMinPrice()));
            contactViewHolder.tv_onwards.setVisibility(View.VISIBLE);
            contactViewHolder.tv_New_Price.setTypeface(tfSemiBold);
        } else {
            contactViewHolder.tv_New_Price.setText("Price Not Available");
            contactViewHolder.tv_New_Price.setTypeface(tfRegular);
            contactViewHolder.tv_onwards.setVisibility(View.GONE);
        }

        // The title is the make name and the model name joined by one space.
        contactViewHolder.tv_New_Title.setText(upcomingBike.getMakeBase().getMakeName() + " " + upcomingBike.getModelBase().getModelName());
        contactViewHolder.tv_New_Lunch_Date.setText(upcomingBike.getLaunchDate());
        // The activity's getImage loads the picture from the host URL and path at SMALL size.
        if (mContext != null)
            ((ObvotixBaseActivity) mContext).getImage(upcomingBike.getHostUrl(), upcomingBike.getImagePath(), contactViewHolder.iv_New_Lunch_Image, Constants.SMALL);
        contactViewHolder.tv_New_Title.setTypeface(tfSemiBold);
        contactViewHolder.tv_New_Lunch_Date.setTypeface(tfRegular);

    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = null;
        // The inflater comes from the parent's context and is kept in a field.
        mInflator = LayoutInflater.from(viewGroup.getContext());
        itemView = mInflator.inflate(R.layout.upcoming_bike_list_card, viewGroup, false);
        return new ContactViewHolder(itemView, mOnitemClicked);
    }

    public interface OnItemClickedUpComingBikeList {

        public void onItemClickedUpComingBike(int position);
    }

    /**
     * Finds each card's views once. The whole card is clickable and reports through the shared
     * listener.
     */
    public static class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected ImageView iv_New_Lunch_Image;
        protected TextView tv_New_Title, tv_New_Lunch_Date, tv_New_Price, tv_onwards;
        private final OnItemClickedUpComingBikeList onClick;

        public ContactViewHolder(View parent, OnItemClickedUpComingBikeList mItemClicked) {
            super(parent);
            parent.setOnClickListener(this);
            onClick = mItemClicked;
            iv_New_Lunch_Image = (ImageView) parent.findViewById(R.id.bike_photo);
            tv_New_Title = (TextView) parent.findViewById(R.id.bike_name);
            tv_New_Price = (TextView) parent.findViewById(R.id.bike_price);
            tv_New_Lunch_Date = (TextView) parent.findViewById(R.id.bike_date);
            tv_onwards = (TextView) parent.findViewById(R.id.tv_onwards);

        }

        @Override
        public void onClick(View view) {
            // Passes the holder's current position, which the activity uses as an index into
            // mNewUpcomingBike.
            onClick.onItemClickedUpComingBike(getPosition());
        }
    }
}
