/*
 * Builds one card per model variant showing its name, a feature summary, a formatted price and
 * where that price applies. The city and area come from the host activity, which is cast to
 * ObvotixBaseActivity. The two flags are strings compared case-insensitively with "true" or
 * "false". Together they decide whether and how the price location line is written.
 */
package com.obvotix.app.ui.fragments.ModelFragments.ModelDetailsFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvotix.app.R;
import com.obvotix.app.pojo.Modelv3Details.VersionList;
import com.obvotix.app.ui.ObvotixBaseActivity;

import java.util.ArrayList;

public class ModelVariantsFragment extends ModelDetailsBaseFragment
{
    private LinearLayout model_layout;

    /**
     * City and area are kept in fields between calls. City is only overwritten when a global city
     * exists, so an earlier value survives a later call with no global city.
     */
    private String city,area;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        fragmentView = inflater.inflate(R.layout.fragment_model_details_base, container, false);
        model_layout = (LinearLayout) fragmentView.findViewById(R.id.model_layout);
        mAct = getActivity();
        initTypeface();
        return fragmentView;
    }

    public void updateFragment(ArrayList<VersionList> modelVariants, String isPricesByArea, String isMfrPrice)
	{
        if (mAct != null && model_layout != null)
        {
            // With no global city, city keeps its value from the previous call, or stays null on
            // the first call.
            if(((ObvotixBaseActivity) mAct).getGlobalCity()!=null)
            {
                city = ((ObvotixBaseActivity) mAct).getGlobalCity().getCityName();
            }
            model_layout.removeAllViews();

            // Each non-null variant gets its own card, appended in list order after the container
            // has been cleared.
            for (VersionList modelVariant : modelVariants)
            {
	            if (modelVariant != null)
                {
	                //Layout to be added to the parent
	                View model_page_card = mAct.getLayoutInflater().inflate(R.layout.model_page_variants_card, null);
	                model_layout.addView(model_page_card);
	
	                //Define & set name of the variant
	                TextView version_name = (TextView) model_page_card.findViewById(R.id.version_name);
	
	                //Define location of the variant's price
	                TextView price_location = (TextView) model_page_card.findViewById(R.id.bike_location);
	
	                if (modelVariant.getVersionName()!=null)
	                {
		                version_name.setText(modelVariant.getVersionName());
	                }
	                version_name.setTypeface(tfRegular);
	
	                //Features: alloy wheels, brake type, electric start
					TextView features = (TextView) model_page_card.findViewById(R.id.features);
	
	                // The feature line is written only when both flags are present. Otherwise the
	                // features view keeps whatever its layout shows.
	                if(modelVariant.getAlloyWheels()!=null && modelVariant.getElectricStart()!=null)
	                {
		                // Flags match case-insensitively. For example, alloy "TRUE", electric
		                // "true" and brake "Disc" give "Alloy Wheels, Electric Start, Disc Brake".
		                if (modelVariant.getAlloyWheels().equalsIgnoreCase("true")&&modelVariant.getElectricStart().equalsIgnoreCase("true"))
		                {
			                features.setText("Alloy Wheels, Electric Start, " + modelVariant.getBrakeType() + " Brake");
		                }
		                else if (modelVariant.getAlloyWheels().equalsIgnoreCase("false")&&modelVariant.getElectricStart().equalsIgnoreCase("true"))
		                {
		                    features.setText("Electric Start, " + modelVariant.getBrakeType() + " Brake");
		                }
		                else if(modelVariant.getAlloyWheels().equalsIgnoreCase("true")&&modelVariant.getElectricStart().equalsIgnoreCase("false"))
		                {
		                    features.setText("Alloy Wheels, " + modelVariant.getBrakeType() + " Brake");
		                }
		                else
		                {
		                    // Reached when both flags are "false" and also for any other value.
		                    // For example, alloy "true" with electric "yes" shows only the brake
		                    // text.
		                    features.setText(modelVariant.getBrakeType() + " Brake");
		                }
		                features.setTypeface(tfRegular);
	                }
	
	                //Set price
	                TextView price = (TextView) model_page_card.findViewById(R.id.bike_price);
	                if(modelVariant.getPrice()!=null)
	                {
		                // Only the exact string "0" is shown as "NA". Other zero forms, such as
		                // "0.0", still go to the currency formatter.
		                if(modelVariant.getPrice().equals("0"))
		                {
		                    price.setText("NA");
		                }
		                else
		                {
		                    // Formatting is done by the host activity's currency_format.
		                    price.setText(((ObvotixBaseActivity) mAct).currency_format(modelVariant.getPrice()));
		                }
		                price.setTypeface(tfSemiBold);
	                }
	
					/*
		                 *Seeing if price is available by area & is enabled
		                 *No prices by Area:Display only city
		                 *Prices by area:Display both city & area
						 */
	                if (isMfrPrice.equalsIgnoreCase("false"))
	                {
	                    // The location line is set only when isMfrPrice is "false". Any other
	                    // value leaves the label as inflated.
	                    if (isPricesByArea.equalsIgnoreCase("true"))
	                    {
	                        // Without a global area only the city is shown.
	                        if(((ObvotixBaseActivity) mAct).getGlobalArea()!=null)
	                        {
	                            // With area A and city C, the label reads "On-Road Price in A, C".
	                            area = ((ObvotixBaseActivity) mAct).getGlobalArea().getAreaName();
	                        }
	                        else
	                        {
	                            // Reset so an area read for an earlier card or call is not reused
	                            // when the global area is missing.
	                            area = null;
	                        }
	                        price_location.setText("On-Road Price in " + (area != null ? area + ", " : "") + city);
	                    }
	                    else
	                    {
	                        // Without a known city, the label is left unchanged.
	                        if(city !=null)
	                            price_location.setText("On-Road Price in " + city);
	                    }
	                }
                }
            }
        }
    }
}
