/*
 * Adapter for a list of videos. Each row shows a title and a thumbnail built from the video id,
 * and compact rows also show view and like counts. getItemViewType picks the layout,
 * onCreateViewHolder inflates it, and onBindViewHolder fills only the fields of that layout, using
 * the same position test. The holder looks up the views of both layouts and reports taps by
 * adapter position. For a list of three videos, position 0 gets the large layout with the
 * maxresdefault thumbnail, and positions 1 and 2 get the compact layout with mqdefault.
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

import com.obvotix.app.GlobalC;
import com.obvotix.app.R;
import com.obvotix.app.pojo.ModelPojo.pojoModelPageVideos.Videos;
import com.obvotix.app.ui.ObvotixBaseActivity;
import com.obvotix.app.utils.Resources;

import java.util.ArrayList;

/**
 * Video list where position 0 uses a large layout and every later position a compact one. mContext
 * must be a ObvotixBaseActivity, because binding casts it.
 */
public class AdapterVideosList extends RecyclerView.Adapter<AdapterVideosList.ContactViewHolder> {
    private static final String TAG = AdapterVideosList.class.getName();
    /**
     * The two view-type values only need to differ. They select the layout in onCreateViewHolder.
     */
    private static final int NORMAL_VIEW_TYPE = 1;

    private static final int EXPANDED_VIEW_TYPE = 0;
    private Context mContext;
    /**
     * The constructor replaces this list with the caller's list, keeping it by reference.
     */
    private ArrayList<Videos> mList = new ArrayList<>();
    private OnItemClicked mOnItemClicked;

    private Typeface tfSemiBold, tfRegular;
    private LayoutInflater mInflator;


    public AdapterVideosList(Context mContext, ArrayList<Videos> mList, OnItemClicked mOnItemClicked) {
        this.mContext = mContext;
        this.mList = mList;
        this.mOnItemClicked = mOnItemClicked;
        initTypeface();
    }

    private void initTypeface() {
        tfRegular = Resources.getTypeface(mContext, GlobalC.FONT_OPENSANS_REGULAR);
        tfSemiBold = Resources.getTypeface(mContext, GlobalC.FONT_OPENSANS_SEMI_BOLD);


    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Only the first position is expanded. An empty list never asks for a type.
        if (position == 0) {
            return EXPANDED_VIEW_TYPE;
        } else {
            return NORMAL_VIEW_TYPE;
        }
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        Videos item = mList.get(position);

        String imageUrl = "http://img.youtube.com/vi/" + item.getVideoId() + "/maxresdefault.jpg"; // Highest-quality thumbnail for the first, large item

        // The same test as getItemViewType, so the large fields are used only in holders inflated
        // from the large layout.
        if (position == 0) {
            holder.title_tv_large.setText(item.getVideoTitle());
            ((ObvotixBaseActivity) mContext).getImage(imageUrl, holder.video_iv_large);
            holder.title_tv_large.setTypeface(tfSemiBold);
        } else {
            // In compact holders the large fields are null, and the reverse holds in the large
            // holder, so each branch touches only its own views.
            holder.title_tv.setText(item.getVideoTitle());
            // The leading currency sign of the formatted count is dropped ("Rs " or a one-character
            // sign, so a fixed substring(2) cut the first digit).
            holder.view_count.setText("Views: " + ((ObvotixBaseActivity) mContext).currency_format(item.getViews()).replaceFirst("^\\D+", ""));
            // Leading non-digit characters are stripped with a regex, so a formatted "Rs 1,200"
            // shows as "Likes: 1,200".
            holder.like_count.setText("Likes: " + ((ObvotixBaseActivity) mContext).currency_format(item.getLikes()).replaceFirst("^\\D+", ""));
            // Compact rows reuse imageUrl with the medium-size thumbnail name in place of
            // maxresdefault.
            imageUrl = "http://img.youtube.com/vi/" + item.getVideoId() + "/mqdefault.jpg";
            ((ObvotixBaseActivity) mContext).getImage(imageUrl, holder.video_iv);
            holder.title_tv.setTypeface(tfSemiBold);
            holder.view_count.setTypeface(tfRegular);
            holder.like_count.setTypeface(tfRegular);
        }
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // itemView could only stay null for a view type outside the two cases, and getItemViewType
        // returns only those two.
        View itemView = null;
        mInflator = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case EXPANDED_VIEW_TYPE:
                itemView = mInflator.inflate(R.layout.item_videos_list_large, parent, false);
                break;
            case NORMAL_VIEW_TYPE:
                itemView = mInflator.inflate(R.layout.item_videos_list, parent, false);
                break;
        }
        return new ContactViewHolder(itemView, mOnItemClicked);
    }


    public static class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected ImageView video_iv, video_iv_large;
        protected TextView title_tv, view_count, like_count, title_tv_large;
        private final OnItemClicked onClick;

        public ContactViewHolder(View itemView, OnItemClicked onClick) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.onClick = onClick;
            // findViewById returns null for ids that the inflated layout lacks, so each holder has
            // either the large pair or the compact set filled.
            video_iv = (ImageView) itemView.findViewById(R.id.video_iv);
            title_tv = (TextView) itemView.findViewById(R.id.title_tv);
            view_count = (TextView) itemView.findViewById(R.id.views);
            like_count = (TextView) itemView.findViewById(R.id.likes);
            title_tv_large = (TextView) itemView.findViewById(R.id.title_tv_large);
            video_iv_large = (ImageView) itemView.findViewById(R.id.video_iv_large);
        }


        @Override
        public void onClick(View v) {
            // A tap on either layout reports the adapter position. Position 0 means the expanded
            // video.
            onClick.onItemClicked(getAdapterPosition());
        }
    }

    public interface OnItemClicked {
        public void onItemClicked(int position);
    }
}
