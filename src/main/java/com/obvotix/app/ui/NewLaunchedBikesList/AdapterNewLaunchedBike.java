/*
 * Binds each NewLaunchedBike in a list to a bike card showing name, price, image and a short spec
 * line. The list is the activity's own list, so rows follow the activity's changes once it calls
 * notifyDataSetChanged. A tap on the card reports its position back through
 * OnItemNewLunhedClicked. The card's button opens LocationActivity with the bike's model and
 * brand.
 */
package com.obvotix.app.ui.NewLaunchedBikesList;

import android.content.Context;
import android.content.Intent;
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
import com.obvotix.app.pojo.pojoRecentLaunches.NewLaunchedBike;
import com.obvotix.app.ui.ObvotixBaseActivity;
import com.obvotix.app.ui.LocationActivity;
import com.obvotix.app.utils.Resources;

import java.util.ArrayList;

public class AdapterNewLaunchedBike extends RecyclerView.Adapter<AdapterNewLaunchedBike.ContactViewHolder> {

	private ArrayList<NewLaunchedBike> mList = new ArrayList<>();

	private Context mContext;

	private LayoutInflater mInflator;

	private static final String TAG = AdapterNewLaunchedBike.class.getName();

	private Typeface tfRegular, tfSemiBold;

	/**
	 * Per-row flags used only within one bind. The spec branch sets each one before any later
	 * field reads it, so a previous row's values never leak.
	 */
	private boolean isFuelEfficiency = false, isMaxPower = false, isWeight = false;

	private AdapterNewLaunchedBike.OnItemNewLunhedClicked mOnitemClicked;

	/**
	 * The casts below need the context to be a ObvotixBaseActivity, for price formatting and
	 * image loading.
	 */
	public AdapterNewLaunchedBike(ActivityNewLaunchedBike pContext,
                                  ArrayList<NewLaunchedBike> pList, AdapterNewLaunchedBike.OnItemNewLunhedClicked pOnitemClicked) {

		// The list is kept by reference, not copied, so the activity's clear and addAll calls
		// change what this adapter shows.
		mContext = pContext;
		mList = pList;

		this.mOnitemClicked = pOnitemClicked;

		initTypeface();

	}

	private void initTypeface() {
		tfRegular = Resources.getTypeface(mContext, GlobalC.FONT_OPENSANS_REGULAR);
		tfSemiBold = Resources.getTypeface(mContext,
				GlobalC.FONT_OPENSANS_SEMI_BOLD);
	}

	@Override
	public int getItemCount() {
		return mList.size();

	}

	@Override
	public void onBindViewHolder(ContactViewHolder pContactViewHolder, final int position) {

		// model data for this row
		final NewLaunchedBike mNewLaunchedBike = mList.get(position);

		// The name is the make and model joined by a space; a missing part blanks it so a recycled
		// row shows no stale name.
		if (mNewLaunchedBike.getMakeBase() != null && mNewLaunchedBike.getMakeBase().getMakeName() != null && mNewLaunchedBike.getModelName() != null) {

			pContactViewHolder.bike_name.setText(mNewLaunchedBike.getMakeBase().getMakeName() + " " + mNewLaunchedBike.getModelName());

		} else {

			pContactViewHolder.bike_name.setText("");
		}


		// Null or "0" means no price. Any other value goes through the activity's currency_format,
		// and the onwards label is shown.
		if (mNewLaunchedBike.getMinPrice() == null || mNewLaunchedBike.getMinPrice().equalsIgnoreCase("0")) {
			pContactViewHolder.bike_price.setText("Price Not Available");
			pContactViewHolder.bike_price.setTypeface(tfRegular);
			pContactViewHolder.onwards.setVisibility(View.GONE);
		} else {

			if (mContext != null) {
				pContactViewHolder.bike_price.setText(((ObvotixBaseActivity) mContext).currency_format(mNewLaunchedBike.getMinPrice()));
			}
			pContactViewHolder.bike_price.setTypeface(tfSemiBold);
			pContactViewHolder.onwards.setVisibility(View.VISIBLE);
		}
		pContactViewHolder.onwards.setTypeface(tfSemiBold);

		// Image loading is left to the activity, given the bike's host and path, the target view
		// and a size constant.
		if (mContext != null) {
			((ObvotixBaseActivity) mContext).getImage(mNewLaunchedBike.getHostUrl(),mNewLaunchedBike.getImagePath(),
					pContactViewHolder.bike_photo, Constants.MEDIUM);
		}


		// For each spec, null, "0" or "0.0" counts as absent and blanks its view.
		if (mNewLaunchedBike.getSpecs() != null) {

			//Weight

			if (mNewLaunchedBike.getSpecs().getWeight() == null || mNewLaunchedBike.getSpecs().getWeight().equalsIgnoreCase("0")
					|| mNewLaunchedBike.getSpecs().getWeight().equalsIgnoreCase("0.0")) {

				pContactViewHolder.bike_weight.setText("");
				isWeight = false;

			} else {
				isWeight = true;
				pContactViewHolder.bike_weight.setText(mNewLaunchedBike.getSpecs().getWeight() + " kgs");
			}


			//Max Power
			if (mNewLaunchedBike.getSpecs().getMaxPower() == null || mNewLaunchedBike.getSpecs().getMaxPower().equalsIgnoreCase("0")
					|| mNewLaunchedBike.getSpecs().getMaxPower().equalsIgnoreCase("0.0")) {

				pContactViewHolder.bike_maxPower.setText("");
				isMaxPower = false;

			} else {
				isMaxPower = true;
				// Separators are chosen by the fields checked before this one: power gets ", " if
				// weight is present; fuel efficiency if power or weight is; displacement if any of
				// the three is.
				if(!isWeight) {
					pContactViewHolder.bike_maxPower.setText(mNewLaunchedBike.getSpecs().getMaxPower() + " bhp");
				} else {
					pContactViewHolder.bike_maxPower.setText(mNewLaunchedBike.getSpecs().getMaxPower() + " bhp, ");
				}
			}

			//Mileage
			if (mNewLaunchedBike.getSpecs().getFuelEfficiencyOverall() == null || mNewLaunchedBike.getSpecs().getFuelEfficiencyOverall().equalsIgnoreCase("0")
					|| mNewLaunchedBike.getSpecs().getFuelEfficiencyOverall().equalsIgnoreCase("0.0")) {

				pContactViewHolder.bike_fuel_efficiency.setText("");
				isFuelEfficiency = false;

			} else {
				isFuelEfficiency = true;
				// Example: no weight, power 20, fuel efficiency 40 and displacement 200 give "20
				// bhp", "40 kmpl, " and "200 cc, ".
				if(isMaxPower || isWeight) {
					pContactViewHolder.bike_fuel_efficiency.setText(mNewLaunchedBike.getSpecs().getFuelEfficiencyOverall() + " kmpl, ");
				}
				else {
					pContactViewHolder.bike_fuel_efficiency.setText(mNewLaunchedBike.getSpecs().getFuelEfficiencyOverall() + " kmpl");
				}
			}

			// Displacement
			if (mNewLaunchedBike.getSpecs().getDisplacement() == null || mNewLaunchedBike.getSpecs().getDisplacement().equalsIgnoreCase("0")
					|| mNewLaunchedBike.getSpecs().getDisplacement().equalsIgnoreCase("0.0")) {
				pContactViewHolder.bike_displacement.setText("");

			} else {
				if(isMaxPower || isFuelEfficiency || isWeight) {
					pContactViewHolder.bike_displacement.setText(mNewLaunchedBike.getSpecs().getDisplacement() + " cc, ");
				}
				else {
					pContactViewHolder.bike_displacement.setText(mNewLaunchedBike.getSpecs().getDisplacement() + " cc");
				}
			}
		} else {
			// A recycled row must not keep the specs of the bike it showed before.
			pContactViewHolder.bike_weight.setText("");
			pContactViewHolder.bike_maxPower.setText("");
			pContactViewHolder.bike_fuel_efficiency.setText("");
			pContactViewHolder.bike_displacement.setText("");
		}

		// The location caption is fixed text, the same on every row.
		pContactViewHolder.bike_location.setText("Ex-showroom price, Mumbai");

		pContactViewHolder.bike_name.setTypeface(tfSemiBold);
		pContactViewHolder.bike_displacement.setTypeface(tfRegular);
		pContactViewHolder.bike_fuel_efficiency.setTypeface(tfRegular);
		pContactViewHolder.bike_maxPower.setTypeface(tfRegular);
		pContactViewHolder.bike_location.setTypeface(tfRegular);
		pContactViewHolder.button.setTypeface(tfSemiBold);

		// Set anew on each bind so the click uses this row's bike.
		pContactViewHolder.button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent i = new Intent(mContext, LocationActivity.class);
				i.putExtra("MODEL_ID", mNewLaunchedBike.getModelId());
				i.putExtra("MODEL_NAME", mNewLaunchedBike.getModelName());
				// BRAND_NAME is null when the bike has no make data.
				i.putExtra("BRAND_NAME", mNewLaunchedBike.getMakeBase() != null ? mNewLaunchedBike.getMakeBase().getMakeName() : null);
				i.putExtra("SCREEN_NAME", "Recent Launch Screen");
				mContext.startActivity(i);
			}
		});

		pContactViewHolder.llCard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Hands the bound position to the activity, which uses it to index its own list.
				mOnitemClicked.onItemClicked(position);
			}
		});

	}

	@Override
	public AdapterNewLaunchedBike.ContactViewHolder onCreateViewHolder(
			ViewGroup pViewGroup, int pViewType) {

		// Creating a layout Inflater
		mInflator = LayoutInflater.from(pViewGroup.getContext());

		// Inflate layout
		View mView = mInflator.inflate(R.layout.brand_bike_card, pViewGroup,
				false);

		AdapterNewLaunchedBike.ContactViewHolder mContactViewHolder = new AdapterNewLaunchedBike.ContactViewHolder(mView);

		return mContactViewHolder;
	}

	/**
	 * Holds the card's views, looked up once when the holder is created, so binding avoids
	 * repeated findViewById calls.
	 */
	public static class ContactViewHolder extends RecyclerView.ViewHolder {

		TextView bike_name, bike_price, bike_location, bike_displacement,
				bike_fuel_efficiency, bike_maxPower, onwards,bike_weight;

		LinearLayout llCard;

		ImageView bike_photo;

		Button button;

		public ContactViewHolder(View pView) {
			super(pView);

			llCard = (LinearLayout) pView.findViewById(R.id.ll_card);
			bike_name = (TextView) pView.findViewById(R.id.bike_name);
			bike_price = (TextView) pView.findViewById(R.id.bike_price);
			bike_location = (TextView) pView.findViewById(R.id.bike_location);
			bike_displacement = (TextView) pView.findViewById(R.id.bike_displacement);
			button = (Button) pView.findViewById(R.id.price_button);

			bike_fuel_efficiency = (TextView) pView.findViewById(R.id.bike_fuel_efficiency);
			bike_maxPower = (TextView) pView.findViewById(R.id.bike_maxPower);
			bike_photo = (ImageView) pView.findViewById(R.id.bike_photo);

			onwards = (TextView) pView.findViewById(R.id.onwards);

			bike_weight = (TextView) pView.findViewById(R.id.bike_weight);

		}
	}

	/**
	 * Implemented by the activity to open the details of the tapped bike.
	 */
	public interface OnItemNewLunhedClicked {

		public void onItemClicked(int position);
	}

}
