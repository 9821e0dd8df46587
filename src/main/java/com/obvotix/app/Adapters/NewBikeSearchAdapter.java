/*
 * Fills a brand_bike_card view per search result with name, price, image and a line of specs, then
 * routes card and price-button taps to the BikeSearchCallBack. onBindViewHolder reads each
 * SearchResult, formats price and specs with units, and decides the comma after each spec from
 * which earlier-checked specs were present. The three presence flags are fields shared by all
 * binds, but each bind sets them before reading them, so no state carries from one row to the
 * next.
 */
package com.obvotix.app.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvotix.app.Constants;
import com.obvotix.app.GlobalC;
import com.obvotix.app.R;
import com.obvotix.app.pojo.SearchPojo.Bikemodel;
import com.obvotix.app.pojo.SearchPojo.SearchResult;
import com.obvotix.app.ui.ObvotixBaseActivity;
import com.obvotix.app.utils.Resources;

import java.util.List;

/**
 * Binds search results into brand_bike_card views. The context must be a ObvotixBaseActivity, and
 * setCallBack must run before any card or button is tapped, since the listeners call mCallBack
 * directly.
 */
public class NewBikeSearchAdapter extends RecyclerView.Adapter<NewBikeSearchAdapter.ViewHolder> {

    private List<SearchResult> searchResult;
    private Context mContext;
    private BikeSearchCallBack mCallBack;
    private Typeface tfRegular, tfSemiBold;
    /**
     * Written and read within a single onBindViewHolder call; they record whether weight, power
     * and fuel efficiency produced text for the row being bound.
     */
    private boolean isMaxPower = false;
    private boolean isFuelEfficiency = false;
    private boolean isWeight = false;

    public interface BikeSearchCallBack {
        public void onCardClick(int position);
        public void onRoadClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llCard;
        TextView bike_name, bike_price, bike_location, bike_displacement, bike_fuel_efficiency, bike_maxPower, onwards,bike_weight;
        Button button;
        ImageView bike_photo;


        public ViewHolder(View itemView) {
            super(itemView);

            llCard = (LinearLayout) itemView.findViewById(R.id.ll_card);
            bike_name = (TextView) itemView.findViewById(R.id.bike_name);
            bike_price = (TextView) itemView.findViewById(R.id.bike_price);
            bike_location = (TextView) itemView.findViewById(R.id.bike_location);
            bike_displacement = (TextView) itemView.findViewById(R.id.bike_displacement);
            button = (Button) itemView.findViewById(R.id.price_button);
            bike_fuel_efficiency = (TextView) itemView.findViewById(R.id.bike_fuel_efficiency);
            bike_maxPower = (TextView) itemView.findViewById(R.id.bike_maxPower);
            bike_photo = (ImageView) itemView.findViewById(R.id.bike_photo);
            onwards = (TextView) itemView.findViewById(R.id.onwards);
            bike_weight = (TextView) itemView.findViewById(R.id.bike_weight);
        }
    }

    public NewBikeSearchAdapter(Context context, List<SearchResult> searchResult) {
        // Keeps the caller's list itself, so its later changes appear only after a notify call,
        // and it must not be null since getItemCount reads its size.
        this.searchResult = searchResult;
        mContext = context;
        initTypeface();
    }

    @Override
    public int getItemCount() {
        return searchResult.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        SearchResult searchData = searchResult.get(position);
        Bikemodel bikemodel = searchData.getBikemodel();

        if (searchData != null) {

            if (mContext != null) {
                ((ObvotixBaseActivity) mContext).getImage(bikemodel.getHostUrl(), bikemodel.getImagePath(),
                        holder.bike_photo, Constants.MEDIUM);
            }

            // The listener captures the bind-time position; a later rebind of this holder installs
            // a new listener with the new position.
            holder.llCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBack.onCardClick(position);
                }
            });


            // Blank text is set on null so a recycled holder does not keep the previous row's
            // name.
            if(searchData.getBikeName() != null) {
                holder.bike_name.setText(searchData.getBikeName());
            }
            else {
                holder.bike_name.setText("");
            }

            // A price that is null, "0" or "N/A" (any case) counts as missing: "N/A" shows "Price
            // Not Available" in regular type and hides the onwards label, while "85000" shows the
            // Rs string, a space and 85000.
            if (searchData.getPrice() != null && !searchData.getPrice().equalsIgnoreCase("0") && !searchData.getPrice().equalsIgnoreCase("N/A")) {
                holder.bike_price.setText(mContext.getResources().
                        getString(R.string.Rs) + " " + searchData.getPrice());
                holder.onwards.setVisibility(View.VISIBLE);
                holder.bike_price.setTypeface(tfSemiBold);
            } else {
                holder.bike_price.setText("Price Not Available");
                holder.bike_price.setTypeface(tfRegular);
                holder.onwards.setVisibility(View.GONE);
            }

            // The onwards label gets its typeface even when hidden, so it is ready if a later bind
            // shows it.
            holder.onwards.setTypeface(tfSemiBold);
            // Same fixed location text on every row.
            holder.bike_location.setText("Ex-showroom price, Mumbai");


            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBack.onRoadClick(position);
                }
            });

            // Weight of null, "0" or "0.0" is treated as absent and its field is cleared.
            if (searchData.getWeight() != null && !searchData.getWeight().equalsIgnoreCase("0") && !searchData.getWeight().equalsIgnoreCase("0.0")) {
                isWeight = true;
                holder.bike_weight.setText(searchData.getWeight()+" kgs");
            } else {
                isWeight = false;
                holder.bike_weight.setText("");
            }


            // Power gets a trailing ", " only when weight is present, e.g. power "20" with weight
            // "150" gives "20 bhp, " and "150 kgs".
            if (searchData.getPower() != null && !searchData.getPower().equalsIgnoreCase("0") && !searchData.getPower().equalsIgnoreCase("0.0")) {
                isMaxPower = true;
                if(!isWeight) {
                    holder.bike_maxPower.setText(searchData.getPower() + " bhp");
                }
                else {
                    holder.bike_maxPower.setText(searchData.getPower() + " bhp, ");
                }
            } else {
                holder.bike_maxPower.setText("");
                isMaxPower = false;
            }


            // Here only null and "0" count as absent; the ", " is added when power or weight is
            // present.
            if (searchData.getFuelEfficiency() != null && !searchData.getFuelEfficiency().equalsIgnoreCase("0")) {
                isFuelEfficiency = true;
                if (!isMaxPower && !isWeight) {
                    holder.bike_fuel_efficiency.setText(searchData.getFuelEfficiency() + " kmpl");
                } else {
                    holder.bike_fuel_efficiency.setText(searchData.getFuelEfficiency() + " kmpl, ");
                }
            } else {
                holder.bike_fuel_efficiency.setText("");
                isFuelEfficiency = false;
            }

            // Displacement takes the ", " when any of the other three specs is present, e.g. with
            // only fuel efficiency "40" it reads "125 cc, " beside "40 kmpl".
            if (searchData.getDisplacement() != null && !searchData.getDisplacement().equalsIgnoreCase("0") && !searchData.getDisplacement().equalsIgnoreCase("0.0")) {
                if (!isMaxPower && !isFuelEfficiency && !isWeight) {
                    holder.bike_displacement.setText(searchData.getDisplacement() + " cc");
                } else {
                    holder.bike_displacement.setText(searchData.getDisplacement() + " cc, ");
                }
            } else {
                holder.bike_displacement.setText("");
            }


            // Typefaces are set on each bind; the price typeface was already chosen above by
            // whether a price exists.
            holder.bike_name.setTypeface(tfSemiBold);
            holder.bike_displacement.setTypeface(tfRegular);
            holder.bike_fuel_efficiency.setTypeface(tfRegular);
            holder.bike_maxPower.setTypeface(tfRegular);
            holder.bike_location.setTypeface(tfRegular);
            holder.button.setTypeface(tfSemiBold);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All rows share one layout, so viewType is not consulted.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.brand_bike_card, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    //Initializes Typeface
    private void initTypeface(){
        // Fetched once at construction and reused for every row.
        tfRegular = Resources.getTypeface(mContext, GlobalC.FONT_OPENSANS_REGULAR);
        tfSemiBold = Resources.getTypeface(mContext, GlobalC.FONT_OPENSANS_SEMI_BOLD);
    }

    public void setCallBack(BikeSearchCallBack callback) {
        this.mCallBack = callback;
    }
}
