package com.obvotix.app.ui.fragments.ModelFragments.ModelDetailsFragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obvotix.app.R;
import com.obvotix.app.pojo.Modelv3Details.Specs;
import com.obvotix.app.pojo.Modelv3Details.SpecsCategory;

import java.util.ArrayList;

/**
 * Specs tab: each category is a tappable header card followed by its spec card, which starts
 * hidden and is toggled by the header.
 */
public class ModelSpecsFragment extends ModelDetailsBaseFragment
{
    private LinearLayout model_layout;
    private ScrollView scrollView;
    /**
     * True while the fuel category is expanded. It is set on expand and cleared on collapse.
     */
    private boolean isFuelItemOpened = false;

    //Sets icon as per the specs category
    public void setIcon(String categoryName, ImageView imageView)
    {
        // Names must match exactly, including case. Any other name keeps the layout's default
        // icon. Switching on a null String throws NullPointerException, so this is only called
        // after a null check.
        switch (categoryName)
        {
            case "Summary":
                    imageView.setImageResource(R.drawable.summary);
                    break;
            case "Engine & Transmission":
                    imageView.setImageResource(R.drawable.engine);
                    break;
            case "Brakes, Wheels and Suspension":
                    imageView.setImageResource(R.drawable.brakes);
                    break;
            case "Dimensions and Chassis":
                    imageView.setImageResource(R.drawable.dimensions);
                    break;
            case "Fuel efficiency and Performance":
                    imageView.setImageResource(R.drawable.performance);
                    break;
        }
    }

    //Sets the state of the scroll view
    public void setScrollStateForCategory(String categoryName)
    {
        // Expanding Fuel or Dimensions scrolls to the bottom so the newly opened specs come into
        // view. Like setIcon, this is only called after a null check.
        switch (categoryName)
        {
            case "Fuel efficiency and Performance":
                isFuelItemOpened = true;
                // Posted so the scroll runs after this click is handled, once the card just made
                // visible can be laid out. Scrolling at once would use the old content height.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
                break;

            //Checks if Fuel efficiency and Performance is opened to prevent scrolling of page
            case "Dimensions and Chassis":
                // While Fuel is open, expanding Dimensions does not jump the page to the bottom.
                if (!isFuelItemOpened) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                }
        }
    }

    //Clears the open state of Fuel efficiency and Performance when that category collapses
    private void markFuelClosed(String categoryName)
    {
        // Matches case-insensitively, unlike the exact matching used when setting the flag. A null
        // name matches nothing.
        if("Fuel efficiency and Performance".equalsIgnoreCase(categoryName))
        {
           isFuelItemOpened = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        fragmentView = inflater.inflate(R.layout.fragment_model_details_base, container, false);
        model_layout = (LinearLayout) fragmentView.findViewById(R.id.model_layout);
        scrollView =(ScrollView) fragmentView.findViewById(R.id.scroll_view);
        mAct = getActivity();
        initTypeface();
        return fragmentView;
    }

    public void updateFragment(ArrayList<SpecsCategory> modelSpecs)
    {
        if(mAct != null && model_layout != null)
        {
            // Cleared so a repeated update replaces categories instead of stacking them. The new
            // cards start collapsed, so the fuel category is no longer open.
            model_layout.removeAllViews();
            isFuelItemOpened = false;

            for (final SpecsCategory specsCategoryItem : modelSpecs)
            {
                if (specsCategoryItem != null)
                {
                    //Layout to be added to the parent used for specs category
                    View model_page_card = mAct.getLayoutInflater().inflate(R.layout.specs_outer_view, null);
                    model_layout.addView(model_page_card);

                    //Sent to show correct icon image
                    ImageView icon = (ImageView) model_page_card.findViewById(R.id.specs_icon);

                    //Clickable header of the specs category
                    RelativeLayout outer_child_parent = (RelativeLayout) model_page_card.findViewById(R.id.view_specs);

                    //Sets category name
                    TextView specs_category = (TextView) model_page_card.findViewById(R.id.specs_outer_text);
                    if(specsCategoryItem.getDisplayName()!=null)
                    {
                        specs_category.setText(specsCategoryItem.getDisplayName());
                        specs_category.setTypeface(tfSemiBold);
                        setIcon(specsCategoryItem.getDisplayName(), icon);
                    }

                    //Specs of the category
                    final Specs[] specs = specsCategoryItem.getSpecs();

                    //Layout to be added to the parent
                    final View model_page_spec_card = mAct.getLayoutInflater().inflate(R.layout.fragment_model_specs, null);
                    // Added right after its header, so the two stay adjacent: category i has its
                    // header at child 2i and its specs at 2i+1.
                    model_layout.addView(model_page_spec_card);

                    //Layout to add all inflated data of a category
                    LinearLayout inner_child_parent = (LinearLayout) model_page_spec_card.findViewById(R.id.ll_inner_child_parent);

                    //ImageView for expand and collapse state
                    final ImageView expand_collapse = (ImageView) model_page_card.findViewById(R.id.specs_view);

                    if (specs != null)
                    {
                        for (Specs spec:specs)
                        {
                            //Layout to be added to the parent
                            View model_page_spec_inner_card = mAct.getLayoutInflater().inflate(R.layout.specs_inner_view, null);
                            // A row is added even for a null spec, so a null entry shows as a
                            // blank row.
                            inner_child_parent.addView(model_page_spec_inner_card);

                            if (spec != null)
                            {
                                //Set spec text
                                TextView specs_name = (TextView) model_page_spec_inner_card.findViewById(R.id.specs_inner_text);
                                if (spec.getDisplayText()!=null)
                                {
                                	specs_name.setText(spec.getDisplayText());
                                }
                                specs_name.setTypeface(tfRegular);

                                //Set spec value
                                TextView specs_value = (TextView) model_page_spec_inner_card.findViewById(R.id.specs_inner_value);
                                if (spec.getDisplayValue() !=null)
                                {
                                    specs_value.setText(spec.getDisplayValue());
                                }
                                specs_value.setTypeface(tfSemiBold);
                            }
                        }
                    }

                    //Make layout invisible
                    model_page_spec_card.setVisibility(View.GONE);

                    //Listener on the category
                    outer_child_parent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Only VISIBLE and GONE are ever set here. GONE, not INVISIBLE, is
                            // used so collapsed specs take no space.
                            if (model_page_spec_card.getVisibility()==View.VISIBLE) {
                                //Make layout invisible
                                expand_collapse.setImageResource(R.drawable.icon_expand);
                                model_page_spec_card.setVisibility(View.GONE);
                                markFuelClosed(specsCategoryItem.getDisplayName());
                            }
                            else if (model_page_spec_card.getVisibility()==View.GONE)
                            {
                                //Make layout visible
                                model_page_spec_card.setVisibility(View.VISIBLE);
                                // Becomes visible before the scroll is posted, so the posted
                                // scroll sees the expanded card.
                                if (specsCategoryItem.getDisplayName() != null)
                                    setScrollStateForCategory(specsCategoryItem.getDisplayName());
                                expand_collapse.setImageResource(R.drawable.icon_collapse);
                            }

                        }
                    });
                }
            }

        }
    }

}
