/*
 * Lists model features as rows that pair a name in the regular typeface with a value in the
 * semi-bold one. Rows are built in updateFragment once onCreateView has set up the container and
 * activity. Each call clears the earlier rows first. A null list or null entries add nothing.
 */
package com.obvotix.app.ui.fragments.ModelFragments.ModelDetailsFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvotix.app.R;
import com.obvotix.app.pojo.Modelv3Details.FeaturesList;

import java.util.ArrayList;

public class ModelFeaturesFragment extends ModelDetailsBaseFragment
{
    private LinearLayout model_layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        fragmentView = inflater.inflate(R.layout.fragment_model_details_base, container, false);
        model_layout = (LinearLayout) fragmentView.findViewById(R.id.model_layout);
        mAct = getActivity();
        initTypeface();
        return fragmentView;
    }

    public void updateFragment(ArrayList<FeaturesList> modelFeatures)
    {
        // Calls made before onCreateView, or while no activity is attached, are ignored.
        if(mAct != null && model_layout != null)
        {
            // Cleared even when the new list is null, so a null update leaves the container empty.
            model_layout.removeAllViews();
            if(modelFeatures != null) {
                for (FeaturesList modelfeature : modelFeatures) {
                    if (modelfeature != null) {
                        //Layout to be added to the parent
                        View model_page_card = mAct.getLayoutInflater().inflate(R.layout.fragment_model_features, null);
                        model_layout.addView(model_page_card);

                        //Sets feature name
                        TextView feature_name = (TextView) model_page_card.findViewById(R.id.featurename);
                        feature_name.setText(modelfeature.getDisplayText());
                        feature_name.setTypeface(tfRegular);

                        //Sets feature value
                        TextView feature_value = (TextView) model_page_card.findViewById(R.id.featurevalue);
                        feature_value.setText(modelfeature.getDisplayValue());
                        feature_value.setTypeface(tfSemiBold);
                    }
                }
            }
        }
    }

}
