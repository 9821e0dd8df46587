/*
 * RecyclerView adapter that shows recently launched bikes. Each row gets a make-and-model title, a
 * formatted minimum price or a fallback text, a fixed showroom label and a thumbnail loaded
 * through the host activity. The two typefaces are loaded once in the constructor and applied on
 * each bind. onCreateViewHolder passes the click listener into every holder, and the holder
 * reports the tapped row's adapter position back to it. The caller's list is kept by reference, so
 * any change to it needs a matching notify call before the next layout.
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
import com.obvotix.app.pojo.pojoRecentLaunches.NewLaunchedBike;
import com.obvotix.app.ui.ObvotixBaseActivity;
import com.obvotix.app.utils.Resources;

import java.util.ArrayList;

public class AdapterRecentLaunches extends RecyclerView.Adapter<AdapterRecentLaunches.ContactViewHolder> {
    private static final String TAG = AdapterRecentLaunches.class.getName();
    private Context mContext;
    /**
     * The constructor replaces this empty list with the caller's list. A null list makes
     * getItemCount throw.
     */
    private ArrayList<NewLaunchedBike> mList = new ArrayList<>();
    private OnItemClickedNewLaunched monItemClickedNewLaunched;
    private Typeface tfSemiBold, tfRegular;
    private LayoutInflater mInflator;


    /**
     * mContext must be a ObvotixBaseActivity. Binding casts it to format prices and load images,
     * and any other Context fails with a ClassCastException.
     */
    public AdapterRecentLaunches(Context mContext, ArrayList<NewLaunchedBike> mList, OnItemClickedNewLaunched monItemClickedNewLaunched) {
        this.mContext = mContext;
        this.mList = mList;
        this.monItemClickedNewLaunched = monItemClickedNewLaunched;
        initTypeface();
    }

    /**
     * Needs mContext, so it runs after the constructor assigns it. The typefaces are cached so
     * that binds do not fetch them again.
     */
    private void initTypeface() {
        tfRegular = Resources.getTypeface(mContext,GlobalC.FONT_OPENSANS_REGULAR);
        tfSemiBold = Resources.getTypeface(mContext,GlobalC.FONT_OPENSANS_SEMI_BOLD);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        // The title is the make name, a space, then the model name. A null make base throws here.
        NewLaunchedBike item = mList.get(position);

        holder.tv_New_Title.setText(item.getMakeBase().getMakeName() + " " + item.getModelName());

        //Check minimum price
        if (!item.getMinPrice().equalsIgnoreCase("0")) {
            // Only the exact string "0" counts as a missing price, so a value such as "0.0" is
            // still passed to currency_format. A null minimum price throws on the comparison
            // above.
            holder.tv_New_Price.setText(((ObvotixBaseActivity) mContext).currency_format(item.getMinPrice()));
            // Both branches set the typeface and the visibility of "onwards", because a recycled
            // holder may still carry the other branch's state.
            holder.tv_New_Price.setTypeface(tfSemiBold);
            holder.tv_onwards.setVisibility(View.VISIBLE);
        } else {
            holder.tv_New_Price.setText("Price Not Available");
            holder.tv_New_Price.setTypeface(tfRegular);
            holder.tv_onwards.setVisibility(View.GONE);
        }

        holder.tv_New_Lunch_Date.setText("Ex-showroom Mumbai");

        // Loads the thumbnail from the host URL and image path at the Constants.SMALL variant,
        // through the host activity's image loader.
        if (mContext != null) {
            ((ObvotixBaseActivity) mContext).getImage(item.getHostUrl(), item.getImagePath(), holder.iv_New_Lunch_Image, Constants.SMALL);
        }
        // Title and label typefaces are reapplied on every bind, so recycled holders look the same
        // as new ones.
        holder.tv_New_Title.setTypeface(tfSemiBold);
        holder.tv_New_Lunch_Date.setTypeface(tfRegular);
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        mInflator = LayoutInflater.from(parent.getContext());
        View itemView = mInflator.inflate(R.layout.item_new_launches, parent, false);
        return new ContactViewHolder(itemView,monItemClickedNewLaunched);

    }
    /**
     * The position passed in is the adapter position, which indexes the same list this adapter
     * binds from.
     */
    public interface OnItemClickedNewLaunched {
        public void onItemClickedNewLaunched(int position);
    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected ImageView iv_New_Lunch_Image;
        protected TextView tv_New_Title, tv_New_Price, tv_New_Lunch_Date, tv_onwards;
        private final OnItemClickedNewLaunched onClick;

        public ContactViewHolder(View itemView,OnItemClickedNewLaunched onClick) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.onClick= onClick;
            iv_New_Lunch_Image = (ImageView) itemView.findViewById(R.id.ivModelImage);
            tv_New_Title = (TextView) itemView.findViewById(R.id.tvModelMake);
            tv_New_Price = (TextView) itemView.findViewById(R.id.tvModelMakePrice);
            tv_New_Lunch_Date = (TextView) itemView.findViewById(R.id.tvModelLaunchDate);
            tv_onwards = (TextView) itemView.findViewById(R.id.tvOnwards);
        }


        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the row was removed or
            // an update is pending, and the listener gets that value unchanged.
            onClick.onItemClickedNewLaunched(getAdapterPosition());
        }
    }
}
