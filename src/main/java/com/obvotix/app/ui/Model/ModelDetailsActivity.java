/*
 * Builds a four-tab pager of detail fragments, starts one download of the model's details, and
 * hands each fragment its part of the result when the matching event comes back. onCreate sets up
 * the adapter, the tabs and the starting tab, then starts the download. onEvent reacts only to
 * MODEL_PAGE_DETAILS events. It hides the progress bar, then either fills the fragments or shows
 * an error toast. The four fragment fields are created with the activity and used both by the
 * adapter and by onEvent, so the instances the pager shows are the ones onEvent updates.
 */
package com.obvotix.app.ui.Model;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.obvotix.app.Adapters.ModelAdapter.ModelDetailsAdapter;
import com.obvotix.app.Constants;
import com.obvotix.app.R;
import com.obvotix.app.event.Event;
import com.obvotix.app.event.EventListener;
import com.obvotix.app.operation.ModelOperations.DownloadModelDetailsOperation;
import com.obvotix.app.pojo.Modelv3Details.ModelDetail;
import com.obvotix.app.ui.ObvotixBaseActivity;
import com.obvotix.app.ui.fragments.ModelFragments.ModelDetailsFragments.ModelColoursFragment;
import com.obvotix.app.ui.fragments.ModelFragments.ModelDetailsFragments.ModelFeaturesFragment;
import com.obvotix.app.ui.fragments.ModelFragments.ModelDetailsFragments.ModelSpecsFragment;
import com.obvotix.app.ui.fragments.ModelFragments.ModelDetailsFragments.ModelVariantsFragment;
import com.obvotix.app.utils.Utils;

/**
 * Model details (specs, features, versions, colours), opened from the model page tiles with
 * MODEL_ID and the tab POSITION (0 to 3, in that order). Each tab gets its part of the model's
 * bike specs for the global city and area.
 */
public class ModelDetailsActivity extends ObvotixBaseActivity implements EventListener {

    private ViewPager mViewPager;
    private ProgressBar mProgressBar;
    /**
     * Created here rather than by the pager, so onEvent can reach the same instances that onCreate
     * adds to the adapter.
     */
    private ModelSpecsFragment mSpecsFragment = new ModelSpecsFragment();
    private ModelFeaturesFragment mFeaturesFragment = new ModelFeaturesFragment();
    private ModelVariantsFragment mVariantsFragment = new ModelVariantsFragment();
    private ModelColoursFragment mColoursFragment = new ModelColoursFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_model_details);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The order of the addFragment calls sets the tab order, which the POSITION extra indexes:
        // 0 Specs, 1 Features, 2 Versions, 3 Colours.
        ModelDetailsAdapter adapter = new ModelDetailsAdapter(this, getSupportFragmentManager());
        adapter.addFragment(mSpecsFragment, "Specs");
        adapter.addFragment(mFeaturesFragment, "Features");
        adapter.addFragment(mVariantsFragment, "Versions");
        adapter.addFragment(mColoursFragment, "Colours");

        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        // All four tabs stay alive, so each can be handed its data as soon as it arrives.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(adapter);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(mViewPager);
        // The custom tab views are set after setupWithViewPager, because that call creates the
        // tabs from the adapter's titles.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(adapter.getTabView(i));
        }
        // POSITION defaults to 0, the Specs tab, when the extra is missing.
        mViewPager.setCurrentItem(getIntent().getIntExtra("POSITION", 0));

        // The city and area ids stay null when no global city or area is set, and are passed to
        // the download as null.
        String cityId = getGlobalCity() != null ? getGlobalCity().getCityId() : null;
        String areaId = getGlobalArea() != null ? getGlobalArea().getAreaId() : null;
        // getRegistrationIdentifier makes and stores an id on first use, so this call also gives
        // the install its id if it has none yet.
        new DownloadModelDetailsOperation(this, getIntent().getStringExtra("MODEL_ID"), cityId, areaId,
                Utils.getRegistrationIdentifier(this)).downloadData();
    }

    @Override
    public void onEvent(Event event) {
        // Other types are ignored.
        if (event.getType() != Constants.MODEL_PAGE_DETAILS)
            return;
        // Hidden before the outcome is checked, so the bar goes away on failure as well as on
        // success.
        mProgressBar.setVisibility(View.GONE);
        final ModelDetail detail = (ModelDetail) event.getData();
        // A successful operation that carries null data falls to the error branch and shows a
        // toast.
        if (event.isOperationSuccessful() && detail != null) {
            // Posted to the pager, so that a quick (cached) answer waits until the pager has laid out
            // the tabs' views.
            mViewPager.post(new Runnable() {
                @Override
                public void run() {
                    mSpecsFragment.updateFragment(detail.getSpecsCategory());
                    mFeaturesFragment.updateFragment(detail.getFeaturesList());
                    // Versions receive the area-exists and ex-showroom flags along with the list.
                    mVariantsFragment.updateFragment(detail.getVersionList(), detail.getIsAreaExists(), detail.getIsExShowroomPrice());
                    mColoursFragment.updateFragment(detail.getModelColors());
                }
            });
        } else {
            // getErrorString, inherited from the base activity, gives the toast text for the
            // event's error.
            Toast.makeText(this, getErrorString(event.getError()), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow, enabled in onCreate, acts like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
