/*
 * RecyclerView adapter for upcoming bikes. Each row shows a make-and-model title, an "Expected
 * Launch" line with the launch date, a thumbnail and a price or fallback text. The constructor
 * caches the typefaces and stores the caller's list and click listener. onCreateViewHolder wires
 * that listener into each holder, and a tap reports the row's position. Binding follows the same
 * price rule as the recent-launch list: only the exact string "0" hides the price.
 */
package com.obvotix.app.Adapters;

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

public class AdapterUpComing extends RecyclerView.Adapter<AdapterUpComing.ContactViewHolder> {
    private static final String TAG = AdapterUpComing.class.getName();
    private Context mContext;
    /**
     * The constructor replaces this list with the caller's list. A null list makes getItemCount
     * throw.
     */
    private ArrayList<NewUpcomingBike> mList = new ArrayList<NewUpcomingBike>();
    private OnItemClickedUpComingBike mOnitemClicked;
    private LayoutInflater mInflator;
    private Typeface tfSemiBold, tfRegular;

    /**
     * mContext must be a ObvotixBaseActivity, since binding casts it for image loading and price
     * formatting.
     */
    public AdapterUpComing(Context mContext, ArrayList<NewUpcomingBike> mList, OnItemClickedUpComingBike mOnitemClicked) {
        this.mContext = mContext;
        this.mList = mList;
        this.mOnitemClicked = mOnitemClicked;
        initTypeface();
    }

    /**
     * Runs from the constructor after mContext is set. Both typefaces are reused for every row.
     */
    private void initTypeface() {
        tfRegular = Resources.getTypeface(mContext, GlobalC.FONT_OPENSANS_REGULAR);
        tfSemiBold = Resources.getTypeface(mContext, GlobalC.FONT_OPENSANS_SEMI_BOLD);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        NewUpcomingBike item = mList.get(position);

        // Here the model name comes from the model base object, not from the item itself.
        holder.tv_New_Title.setText(item.getMakeBase().getMakeName() + " " + item.getModelBase().getModelName());
        // String concatenation turns a null launch date into "Expected Launch null".
        holder.tv_New_Lunch_Date.setText("Expected Launch " + item.getLaunchDate());

        if (mContext != null) {
            ((ObvotixBaseActivity) mContext).getImage(item.getHostUrl(), item.getImagePath(), holder.iv_New_Lunch_Image, Constants.SMALL);
        }
        //Check minimum price
        if (!item.getMinPrice().equalsIgnoreCase("0")) {
            // Formats the minimum price through the host activity, so mContext must be that
            // activity here as well.
            holder.tv_New_Price.setText(((ObvotixBaseActivity) mContext).currency_format(item.getMinPrice()));
            // Each branch resets the typeface and the "onwards" visibility, because holders are
            // reused across rows with and without a price.
            holder.tv_New_Price.setTypeface(tfSemiBold);
            holder.tv_onwards.setVisibility(View.VISIBLE);
        } else {
            holder.tv_New_Price.setText("Price Not Available");
            holder.tv_New_Price.setTypeface(tfRegular);
            holder.tv_onwards.setVisibility(View.GONE);
        }
        holder.tv_New_Title.setTypeface(tfSemiBold);
        holder.tv_New_Lunch_Date.setTypeface(tfRegular);
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater comes from the parent's context, not from mContext. attachToRoot is false,
        // so RecyclerView adds the row itself.
        mInflator = LayoutInflater.from(parent.getContext());
        View itemUpComing = mInflator.inflate(R.layout.item_new_upcoming, parent, false);
        return new ContactViewHolder(itemUpComing, mOnitemClicked);

    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected ImageView iv_New_Lunch_Image;
        protected TextView tv_New_Title, tv_New_Price, tv_New_Lunch_Date, tv_onwards;
        private final OnItemClickedUpComingBike onClick;

        /**
         * The listener is stored before any click can arrive. Every row uses the same layout, so
         * all five lookups resolve.
         */
        public ContactViewHolder(View itemView, OnItemClickedUpComingBike onclick) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.onClick = onclick;
            iv_New_Lunch_Image = (ImageView) itemView.findViewById(R.id.ivModelImage);
            tv_New_Title = (TextView) itemView.findViewById(R.id.tvModelMake);
            tv_New_Price = (TextView) itemView.findViewById(R.id.tvModelMakePrice);
            tv_New_Lunch_Date = (TextView) itemView.findViewById(R.id.tvModelLaunchDate);
            tv_onwards = (TextView) itemView.findViewById(R.id.tvOnwards);
        }


        @Override
        public void onClick(View v) {
            // getPosition reports the layout position, which can differ from the adapter position
            // while an adapter update has not been laid out yet.
            onClick.onItemClickedUpComingBike(getPosition());
        }
    }

    /**
     * Receives the position of the tapped row as reported by the holder.
     */
    public interface OnItemClickedUpComingBike {
        public void onItemClickedUpComingBike(int position);
    }
}
