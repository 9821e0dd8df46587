/*
 * Fills a list of bike cards for a brand from an array of popular bikes, one card per array
 * element. Each bind loads the bike image through the hosting activity and shows the name and a
 * currency-formatted price or a no-price label. It also builds a spec line from up to four values,
 * each blanked when missing or zero. Clicks on the card and on the price button pass the row
 * position to the callback from setCallBack, which must be set before any click. setPopularBikes
 * swaps the array and redraws the list.
 */
package com.obvotix.app.Adapters.BrandAdapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvotix.app.Constants;
import com.obvotix.app.GlobalC;
import com.obvotix.app.R;
import com.obvotix.app.pojo.BrandPojo.BrandPopularBikesPojo.PopularBikes;
import com.obvotix.app.pojo.BrandPojo.BrandPopularBikesPojo.Specs;
import com.obvotix.app.ui.ObvotixBaseActivity;
import com.obvotix.app.utils.Resources;

public class BrandPopularAdapter extends BaseAdapter {

	private Context mContext;
	private PopularCallBack mCallBack;
	private PopularBikes[] mPopularBikes;
	private Typeface tfRegular,tfSemiBold;
	/**
	 * Working flags for the spec line; getView sets each one before reading it, so they carry
	 * state only within one bind.
	 */
	private boolean isMaxPower = false , isFuelEfficiency = false, isWeight = false ;

	public BrandPopularAdapter(Context context, PopularBikes[] popularBikes) {
        this.mPopularBikes = popularBikes;
        this.mContext = context;
        initTypeface();
    }

    private void initTypeface(){
        tfRegular = Resources.getTypeface(mContext, GlobalC.FONT_OPENSANS_REGULAR);
        tfSemiBold = Resources.getTypeface(mContext, GlobalC.FONT_OPENSANS_SEMI_BOLD);
    }

	@Override
	public int getCount() {
		return mPopularBikes.length;
	}

	@Override
    public Object getItem(int position) {
        return mPopularBikes[position];
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
		final ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if(view == null){
            // Views are found and the fixed typefaces set only here; the holder then rides in the
            // view's tag for reuse.
            view = inflater.inflate(R.layout.brand_bike_card, null);
            viewHolder = new ViewHolder();

			viewHolder.llCard = (LinearLayout)view.findViewById(R.id.ll_card);
            viewHolder.bike_name = (TextView)view.findViewById(R.id.bike_name);
            viewHolder.bike_price = (TextView)view.findViewById(R.id.bike_price);
            viewHolder.bike_location = (TextView)view.findViewById(R.id.bike_location);
            viewHolder.bike_displacement = (TextView)view.findViewById(R.id.bike_displacement);
            viewHolder.button = (Button) view.findViewById(R.id.price_button);
            viewHolder.bike_fuel_efficiency = (TextView) view.findViewById(R.id.bike_fuel_efficiency);
            viewHolder.bike_maxPower = (TextView)view.findViewById(R.id.bike_maxPower);
            viewHolder.bike_photo = (ImageView)view.findViewById(R.id.bike_photo);
            viewHolder.onwards = (TextView)view.findViewById(R.id.onwards);
            viewHolder.bike_weight = (TextView) view.findViewById(R.id.bike_weight);

            viewHolder.onwards.setTypeface(tfSemiBold);
            viewHolder.bike_location.setTypeface(tfRegular);
            viewHolder.bike_maxPower.setTypeface(tfRegular);
            viewHolder.bike_fuel_efficiency.setTypeface(tfRegular);
            viewHolder.bike_displacement.setTypeface(tfRegular);
            viewHolder.bike_weight.setTypeface(tfRegular);
            viewHolder.button.setTypeface(tfSemiBold);

            view.setTag(viewHolder);

        } else viewHolder = (ViewHolder)view.getTag();

            // Requests the 642x361 image through the hosting activity. The context must be a
            // ObvotixBaseActivity.
            if (mContext != null){
                ((ObvotixBaseActivity) mContext).getImage(mPopularBikes[position].getHostURL(),
                        mPopularBikes[position].getOriginalImagePath(),
                        viewHolder.bike_photo,Constants.MEDIUM);
            }

        // Listeners are re-created on each bind so the captured position matches the bike now in
        // this card; mCallBack is read only at click time.
        viewHolder.llCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onCardClick(position);
            }
        });

        // A null name clears the text, so a recycled card does not keep the previous bike's name.
        if (mPopularBikes[position].getBikeName() != null)  viewHolder.bike_name.setText(mPopularBikes[position].getBikeName());
        else viewHolder.bike_name.setText("");
        viewHolder.bike_name.setTypeface(tfSemiBold);

        // To check if price is null or not
        if (mPopularBikes[position].getVersionPrice() != null){
            // A price of "0" means no price. It is shown as a plain label and "onwards" is hidden.
            if(!mPopularBikes[position].getVersionPrice().equalsIgnoreCase("0")){
                // currency_format comes from the hosting activity, another place where the context
                // must be a ObvotixBaseActivity.
                String price = ((ObvotixBaseActivity) mContext).currency_format(mPopularBikes[position].getVersionPrice());
                viewHolder.bike_price.setText(price);
                viewHolder.bike_price.setTypeface(tfSemiBold);
                // The onwards label is shown only alongside a real formatted price.
                viewHolder.onwards.setVisibility(View.VISIBLE);
            } else {
                viewHolder.bike_price.setText("Price Not Available");
                viewHolder.bike_price.setTypeface(tfRegular);
                viewHolder.onwards.setVisibility(View.GONE);
            }
        } else {
            // A null price is no price either, so a recycled card drops the previous bike's price.
            viewHolder.bike_price.setText("Price Not Available");
            viewHolder.bike_price.setTypeface(tfRegular);
            viewHolder.onwards.setVisibility(View.GONE);
        }

        viewHolder.bike_location.setText("Ex-showroom price, Mumbai");

        viewHolder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallBack.onRoadClick(position);
            }
        });

        // If specs is not null
        if(mPopularBikes[position].getSpecs() != null) {
            // The four specs form one comma-joined line. Each value gets a trailing comma when any
            // value checked before it in this code is shown. Example: displacement 150, fuel
            // efficiency 0, max power 14 and weight 140 give "150 cc, ", "", "14 bhp, " and "140
            // kgs".
            Specs specs = mPopularBikes[position].getSpecs();

            // Weight can be zero for some bikes
            if(specs.getWeight() != null && !specs.getWeight().equalsIgnoreCase("0") && !specs.getWeight().equalsIgnoreCase("0.0")){
                // Weight is evaluated first and never carries a trailing comma.
                isWeight = true;
                viewHolder.bike_weight.setText(specs.getWeight()+" kgs");
            } else {
                isWeight = false;
                viewHolder.bike_weight.setText("");
            }

            // if max power = 0 -> remove text amd comma and space
            if (specs.getMaxPower() != null && !specs.getMaxPower().equalsIgnoreCase("0") && !specs.getMaxPower().equalsIgnoreCase("0.0")){
                isMaxPower = true;
                if(!isWeight)
                    viewHolder.bike_maxPower.setText(specs.getMaxPower()+" bhp");
                else
                    viewHolder.bike_maxPower.setText(specs.getMaxPower()+" bhp, ");
            } else {
                viewHolder.bike_maxPower.setText("");
                isMaxPower = false;
            }

            // if fuel efficiency = 0 -> remove text amd comma and space
            if(specs.getFuelEfficiencyOverall() != null && !specs.getFuelEfficiencyOverall().equalsIgnoreCase("0")){
                // Only the exact string "0" counts as missing here; unlike the other specs, "0.0"
                // is shown.
                isFuelEfficiency = true;
                if(!isMaxPower && !isWeight)
                viewHolder.bike_fuel_efficiency.setText(specs.getFuelEfficiencyOverall()+" kmpl");
                else
                    viewHolder.bike_fuel_efficiency.setText(specs.getFuelEfficiencyOverall()+" kmpl, ");
            } else {
                viewHolder.bike_fuel_efficiency.setText("");
                isFuelEfficiency = false;
            }

            // if displacement = 0 -> remove text
            if(specs.getDisplacement() != null && !specs.getDisplacement().equalsIgnoreCase("0") && !specs.getDisplacement().equalsIgnoreCase("0.0")){
                // Displacement is evaluated last and takes a comma if any of the other three was
                // shown.
                if(!isMaxPower && !isFuelEfficiency && !isWeight)
                    viewHolder.bike_displacement.setText(specs.getDisplacement()+" cc");
                else
                    viewHolder.bike_displacement.setText(specs.getDisplacement()+" cc, ");
            } else {
                viewHolder.bike_displacement.setText("");
            }
        } else {
            // No specs: a recycled card must not keep the previous bike's spec texts.
            viewHolder.bike_weight.setText("");
            viewHolder.bike_maxPower.setText("");
            viewHolder.bike_fuel_efficiency.setText("");
            viewHolder.bike_displacement.setText("");
        }
        return view;
    }

	/**
	 * Static holder caching the card's child views, so findViewById runs only when a card is first
	 * inflated.
	 */
	private static class ViewHolder{
        TextView bike_name, bike_price, bike_displacement, bike_maxPower, bike_fuel_efficiency, bike_location, onwards,bike_weight;
        ImageView bike_photo;
        Button button;
        LinearLayout llCard;
    }

	// to set the new callback
	public void setCallBack (PopularCallBack callBack){
		mCallBack = callBack;
	}

	// to set the array after the data has changed
	public void setPopularBikes(PopularBikes[] array){
		this.mPopularBikes = array;
		notifyDataSetChanged();
	}

	// callback for card and on-road price button clicks
	public interface PopularCallBack{
		/**
		 * Both receive the index into the array the card was bound from.
		 */
		void onCardClick(int position);
		void onRoadClick(int position);
	}

}
