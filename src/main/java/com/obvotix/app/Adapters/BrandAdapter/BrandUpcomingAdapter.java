/*
 * Feeds a RecyclerView with cards for a brand's upcoming bikes, one per element of the array. Each
 * bind writes the make and model name, the minimum price formatted by the hosting activity or a
 * no-price label, and the launch date. It also loads the image through the activity. Taps anywhere
 * on a card go through the view holder to the listener passed to the constructor, with the card's
 * position at tap time. setUpcomingBikes swaps the array and redraws.
 */
package com.obvotix.app.Adapters.BrandAdapter;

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
import com.obvotix.app.pojo.BrandPojo.BrandUpcomingBikesPojo.UpcomingBike;
import com.obvotix.app.ui.ObvotixBaseActivity;
import com.obvotix.app.utils.Resources;

public class BrandUpcomingAdapter extends RecyclerView.Adapter<BrandUpcomingAdapter.ViewHolder> {

    private Context mContext;
    private UpcomingBike[] mUpcomingBikes;

    private Typeface tfRegular, tfSemiBold;

    private OnItemClickedBrandUpcoming onItemClickedBrandUpcoming;

    public BrandUpcomingAdapter(Context context, UpcomingBike[] upcomingBikes, OnItemClickedBrandUpcoming onItemClickedBrandUpcoming){
        mContext = context;
        mUpcomingBikes = upcomingBikes;
        this.onItemClickedBrandUpcoming = onItemClickedBrandUpcoming;
        initTypeface();
    }

    private void initTypeface(){
        tfRegular = Resources.getTypeface(mContext, GlobalC.FONT_OPENSANS_REGULAR);
        tfSemiBold = Resources.getTypeface(mContext, GlobalC.FONT_OPENSANS_SEMI_BOLD);
    }

    @Override
    public int getItemCount() {
        return mUpcomingBikes.length;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The name is the make followed by the model, joined by one space.
        holder.bike_name.setText(mUpcomingBikes[position].getMakeBase().getMakeName() + " "+ mUpcomingBikes[position].getModelBase().getModelName());
        holder.bike_name.setTypeface(tfSemiBold);

        // A minimum price of "0" means no price; the onwards label appears only next to a
        // formatted price.
        if(!mUpcomingBikes[position].getMinPrice().equalsIgnoreCase("0")){

            holder.bike_price.setText(((ObvotixBaseActivity) mContext).currency_format(mUpcomingBikes[position].getMinPrice()));
            holder.onwards.setVisibility(View.VISIBLE);

        } else {
            holder.bike_price.setText("Price Not Available");
            holder.onwards.setVisibility(View.GONE);
        }
        // Typefaces are set on every bind here, since onCreateViewHolder does not set them.
        holder.bike_price.setTypeface(tfSemiBold);
        holder.onwards.setTypeface(tfSemiBold);

        holder.bike_date.setTypeface(tfSemiBold);
        // A space is appended after the launch date.
        holder.bike_date.setText(mUpcomingBikes[position].getLaunchDate() + " ");

        // Loads the 642x361 image through the hosting activity. The context must be a
        // ObvotixBaseActivity.
        if(mContext != null){
            ((ObvotixBaseActivity) mContext).getImage(mUpcomingBikes[position].getHostUrl(),
                    mUpcomingBikes[position].getImagePath(),
                    holder.bike_photo,Constants.MEDIUM);
        }

        holder.expected_launch.setTypeface(tfRegular);
        holder.expected_price.setTypeface(tfRegular);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating against the parent without attaching lets the card take the RecyclerView's
        // layout params; the RecyclerView attaches it itself.
        View view = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.upcoming_bike_card, viewGroup, false);
        // Each holder keeps the same listener, so it is passed in at creation rather than set per
        // bind.
        return new ViewHolder(view, onItemClickedBrandUpcoming);
    }

    // to set the array after the data has changed
    public void setUpcomingBikes(UpcomingBike[] array){
        this.mUpcomingBikes = array;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private final OnItemClickedBrandUpcoming onClick;

        TextView bike_name, bike_price, bike_date , expected_launch, expected_price, onwards;
        ImageView bike_photo;

        public ViewHolder(View itemView, OnItemClickedBrandUpcoming onItemClickedBikes) {
            super(itemView);
            // The whole card is the click target, and the holder is its own listener.
            itemView.setOnClickListener(this);
            this.onClick = onItemClickedBikes;

            bike_name = (TextView) itemView.findViewById(R.id.bike_name);
            bike_price = (TextView) itemView.findViewById(R.id.bike_price);
            bike_date = (TextView) itemView.findViewById(R.id.bike_date);
            bike_photo = (ImageView) itemView.findViewById(R.id.bike_photo);
            onwards = (TextView) itemView.findViewById(R.id.onwards);
            expected_launch = (TextView) itemView.findViewById(R.id.expected_date);
            expected_price = (TextView) itemView.findViewById(R.id.bike_expectedprice);
        }

        @Override
        public void onClick(View v) {
            // The position is asked for at click time, so a card that moved since binding still
            // reports its current index.
            onClick.onItemClickedUpComingBike(getPosition());
        }
    }

    public interface OnItemClickedBrandUpcoming{
        void onItemClickedUpComingBike(int position);
    }

}
