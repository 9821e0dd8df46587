/*
 * Shows each colour option as a card with the colour's name and one, two or three swatches filled
 * from its hex codes. The host passes the data to updateFragment. That call does nothing until
 * onCreateView has set mAct and model_layout. Each call clears the container and rebuilds every
 * card, so repeated updates replace the cards rather than add to them.
 */
package com.obvotix.app.ui.fragments.ModelFragments.ModelDetailsFragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvotix.app.R;
import com.obvotix.app.pojo.Modelv3Details.ModelColours;

import java.util.ArrayList;

public class ModelColoursFragment extends ModelDetailsBaseFragment
{
    /**
     * Container inside the shared base layout that receives one card per colour; it is null until
     * onCreateView runs.
     */
    private LinearLayout model_layout;

    //Converts Hexadecimal colour code to integral color.
    public int getColor(String code)
    {
        // Zero means "no colour". Any accepted code has six hex digits, so it parses to an opaque
        // colour with alpha 0xFF and can never be 0.
        int colour = 0;
        if (code != null)
        {
            // Codes are expected without a leading '#'. For example, " ff0000 " becomes "#ff0000"
            // (length 7) and gives 0xFFFF0000. A value that already has a '#', such as "#ff0000",
            // becomes "##ff0000" (length 8) and returns 0. Eight-digit ARGB codes are rejected the
            // same way.
            code = "#" + code.trim();
            if(code.length() == 7)
            {
                // Color.parseColor throws IllegalArgumentException when the six characters are not
                // valid hex.
                colour = Color.parseColor(code);
            }
        }
        return colour;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        fragmentView = inflater.inflate(R.layout.fragment_model_details_base, container, false);
        model_layout = (LinearLayout) fragmentView.findViewById(R.id.model_layout);
        // mAct must be assigned before initTypeface, which loads both typefaces through it.
        mAct = getActivity();
        initTypeface();
        return fragmentView;
    }

    public void updateFragment(ArrayList<ModelColours> modelColours)
    {
        // Skips calls made before the view exists or after the fragment has no activity.
        if(mAct != null && model_layout != null)
        {
            model_layout.removeAllViews();
            for (ModelColours modelColour: modelColours)
            {
                if (modelColour != null)
                {
                    //Layout to be added to the parent
                    View model_page_card = mAct.getLayoutInflater().inflate(R.layout.model_color_card, null);
                    model_layout.addView(model_page_card);

                    //Sets color name
                    TextView colorName = (TextView) model_page_card.findViewById(R.id.color_name);
                    colorName.setText(modelColour.getColorName());
                    // tfRegular was loaded by initTypeface during onCreateView.
                    colorName.setTypeface(tfRegular);

                    //Adds color box layout as per no. of colors
                    LinearLayout swatchLayout = (LinearLayout) model_page_card.findViewById(R.id.llBox);
                    // The number of codes decides which swatch layout is inflated.
                    String[] codes = modelColour.getHexCodes();

                    //Checks for no. of color in each colour
                    if (codes != null)
                    	switch(codes.length)
                    	{
	                        // With one code, the inflated view itself is the swatch.
	                        case 1:
	                                View view_1 = mAct.getLayoutInflater().inflate(R.layout.color_1, null);
	                                swatchLayout.addView(view_1);
	
	                                // When getColor returns 0, the background is not set and the
	                                // swatch keeps the colour given by its layout.
	                                if (getColor(codes[0])!=0)
	                                {
	                                    view_1.setBackgroundColor(getColor(codes[0]));
	                                }
	                                break;

	                        case 2:
	                                View view_2 = mAct.getLayoutInflater().inflate(R.layout.color_2, null);
	                                swatchLayout.addView(view_2);
	
	                                if (getColor(codes[0])!=0)
	                                {
	                                	view_2.findViewById(R.id.view1).setBackgroundColor(getColor(codes[0]));
	                                }
	                                if (getColor(codes[1])!=0)
	                                {
	                                	view_2.findViewById(R.id.view2).setBackgroundColor(getColor(codes[1]));
	                                }
	                               	break;

	                        // An empty array adds no swatch, leaving only the name.
	                        case 0:
	                                break;

	                        // Three or more codes use the three-swatch layout. Only the first
	                        // three are shown, so with four codes the fourth is ignored.
	                        default:
	                                View view_3 = mAct.getLayoutInflater().inflate(R.layout.color_3, null);
	                                swatchLayout.addView(view_3);
	
	                                if (getColor(codes[0])!=0)
	                                {
	                                    view_3.findViewById(R.id.view1).setBackgroundColor(getColor(codes[0]));
	                                }
	                                if (getColor(codes[1])!=0)
	                                {
	                                    view_3.findViewById(R.id.view2).setBackgroundColor(getColor(codes[1]));
	                                }
	                                if (getColor(codes[2])!=0)
	                           	    {
	                                    view_3.findViewById(R.id.view3).setBackgroundColor(getColor(codes[2]));
	                                }
                        
                    	}
                    
                }
            }

        }
    }
}
