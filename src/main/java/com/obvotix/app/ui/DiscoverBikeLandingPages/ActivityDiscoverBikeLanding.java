/*
 * Hosts a four-page tab pager (brand, budget, mileage and style fragments) under a toolbar with a
 * custom action bar, and opens on the page index passed in the launching intent. onCreate sets the
 * layout, reads that index, builds the pager and tabs, installs the action bar, and only then
 * selects the page. The toolbar's navigation button and the system back key both go through the
 * onBackPressed override, which restarts the home screen. The right-hand action-bar item opens
 * city selection through onClick.
 */
package com.obvotix.app.ui.DiscoverBikeLandingPages;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvotix.app.Adapters.BikeLandingTabPagerAdapter;
import com.obvotix.app.R;
import com.obvotix.app.ui.ObvotixBaseActivity;
import com.obvotix.app.ui.HomeActivityObvotix.ActivityHomeSelectCity;
import com.obvotix.app.ui.HomeActivityObvotix.ObvotixHomeActivity;
import com.crashlytics.android.Crashlytics;

public class ActivityDiscoverBikeLanding extends ObvotixBaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Page to show first, read from the "POSITION" extra in onCreate; it stays 0 when the intent
     * or the extra is absent. ViewPager clamps out-of-range values, so 7 with four pages selects
     * the last page.
     */
    int pos;


    /**
     * Must run after setContentView, because every lookup here reads that layout. It must also run
     * before initActionBar, because setSupportActionBar installs the action bar that initActionBar
     * reads.
     */
    private void initViews() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Binding the tabs is posted to the UI thread's queue, so it runs after the rest of
        // onCreate has finished.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setupWithViewPager(viewPager);
            }
        });
        // Routes the toolbar's up arrow through the same onBackPressed override, so both exits
        // lead to the home screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Adds the pages in this order: Brand, Budget, Mileage, Style.
     */
    private void setupViewPager(ViewPager viewPager) {
        BikeLandingTabPagerAdapter adapter = new BikeLandingTabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new BrandFragemnt(), "Brand");
        adapter.addFragment(new BudgetFragment(),"Budget");
        adapter.addFragment(new MileageFragment(),"Mileage");
        adapter.addFragment(new StyleFragment(),"Style");
        // With four pages, a limit of 3 on each side keeps every page alive once created. Swiping
        // never destroys a fragment's view, and the Brand download is not restarted.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
    }

    /**
     * Inflates the custom bar with no parent and sets a location icon. Lollipop and later use the
     * themed getDrawable overload; older versions use the one-argument form. The right-hand
     * container is wired to this activity's onClick. Needs setSupportActionBar to have run first,
     * since getSupportActionBar is used here without a null check.
     */
    public void initActionBar() {
        LayoutInflater inflator = LayoutInflater.from(ActivityDiscoverBikeLanding.this);
        final View view = inflator.inflate(R.layout.custom_actionbar, null);

        ImageView ivMenuRight = (ImageView) view.findViewById(R.id.ivMenuRight);
        LinearLayout rlRight = (LinearLayout) view.findViewById(R.id.rlMenuRight);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ivMenuRight.setImageDrawable(getResources().getDrawable(R.drawable.select_loc, getApplication().getTheme()));
        } else {
            ivMenuRight.setImageDrawable(getResources().getDrawable(R.drawable.select_loc));
        }
        rlRight.setOnClickListener(this);

        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvTitle.setText("Discover by");
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setCustomView(view);
    }

    /**
     * Starts the home activity with CLEAR_TOP, so a home instance already in the back stack loses
     * everything above it. super then finishes this screen. Any exception is recorded in
     * Crashlytics under "DiscoverBike" with its stack trace and then swallowed. If the exception
     * comes before super runs, this screen stays open.
     */
    @Override
    public void onBackPressed() {
        try {
            overridePendingTransition(0, 0);
            Intent intent = new Intent(ActivityDiscoverBikeLanding.this, ObvotixHomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            super.onBackPressed();
        } catch (Exception e) {
            Crashlytics.setString("DiscoverBike", Log.getStackTraceString(e));
        }
    }

    /**
     * Only the right-hand action-bar container is handled; clicks from any other view are ignored.
     */
    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.rlMenuRight:
                Intent intentSelectCity = new Intent(ActivityDiscoverBikeLanding.this, ActivityHomeSelectCity.class);
                startActivity(intentSelectCity);
                break;
        }
    }

    /**
     * The order matters: the layout must come first, then the pager and its adapter, then the
     * action bar. Selecting pos must come last, because setCurrentItem needs the adapter already
     * attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discoverbikelandingpage);
        Intent intent =getIntent();
         if (intent!=null){
              pos =intent.getIntExtra("POSITION",0);
         }
        initViews();
        initActionBar();
        viewPager.setCurrentItem(pos);

    }
}
