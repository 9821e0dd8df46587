/*
 * Base for landing screens: a subclass calls setDrawerView to load a shared layout with a toolbar
 * and navigation drawer and to inflate its own layout into the content frame. Once that has run,
 * each onResume puts a new drawer fragment, built from the subclass's getPosition, into the drawer
 * frame, and each onPause removes it. Dragging the drawer open swaps in a custom action bar view.
 * Back closes an open drawer; otherwise it goes back and then opens the home screen unless the
 * launching intent asked to keep the stack.
 */
package com.obvotix.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.obvotix.app.AppRating;
import com.obvotix.app.R;
import com.obvotix.app.ui.HomeActivityObvotix.ObvotixHomeActivity;
import com.obvotix.app.ui.fragments.NavigationDrawerFragment;
import com.crashlytics.android.Crashlytics;

public abstract class LandingBaseActivity extends ObvotixBaseActivity {

	/**
	 * Boolean intent extra; when true, onBackPressed does not start the home screen.
	 */
	public static final String DO_NOT_CLEAR_STACK = "DO_NOT_CLEAR_STACK";
	public boolean MAINTAIN_STACK = false;

	public Toolbar toolbar;
	private FrameLayout container;
	private boolean DRAWER_ADDED = false;
	/** The drawer fragment this screen added in onResume, which onPause removes. */
	private NavigationDrawerFragment mDrawerFragment;

	/**
	 * Order matters: the base layout must be set before initNavigationDrawer looks up its views,
	 * and initNavigationDrawer assigns container before the screen's layout is inflated into it.
	 */
	public void setDrawerView(int layoutID, Context context) {
		setContentView(R.layout.activity_base);
		this.mContext = context;

		initNavigationDrawer();
		getLayoutInflater().inflate(layoutID, container);
		DRAWER_ADDED = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent thisIntent = getIntent();
		if (thisIntent != null)
			MAINTAIN_STACK = thisIntent.getBooleanExtra(DO_NOT_CLEAR_STACK, false);
	}

	private ActionBarDrawerToggle mDrawerToggle;

	public void initNavigationDrawer() {
		container = (FrameLayout) findViewById(R.id.container);

		// Initialize the Navigation Drawer parts
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		toolbar = (Toolbar) findViewById(R.id.app_bar);

		setSupportActionBar(toolbar);

		drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
		mDrawerToggle = new ActionBarDrawerToggle(
				this, /* host Activity */
				drawerLayout, /* DrawerLayout object */
				toolbar,
				R.string.navigation_drawer_open, /* "open drawer" description */
				R.string.navigation_drawer_close /* "close drawer" description */
				) {

			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
				// The open and close thresholds differ, so the state does not flicker near one
				// value: sliding to 0.12 marks it open, 0.08 keeps it open, and only below 0.05 is
				// it closed again.
				if (slideOffset > 0.10 && !isDrawerOpen) {
					isDrawerOpen = true;
					initActionBar();
				}
				else if (slideOffset < 0.05 && isDrawerOpen) {
					isDrawerOpen = false;
					initActionBar();
				}
				super.onDrawerSlide(drawerView, slideOffset);
			}
		};

		// Defer code dependent on restoration of previous instance state.
		drawerLayout.setDrawerListener(mDrawerToggle);
		// syncState is posted so it runs after the current layout pass, once the drawer's state
		// has been restored.
		drawerLayout.post(new Runnable() {
			@Override
			public void run() {
				mDrawerToggle.syncState();
			}
		});
	}

	public abstract int getPosition();

	@Override
	public void onBackPressed() {
		// isDrawerOpen follows the slide offsets seen in onDrawerSlide.
		if (isDrawerOpen) {
			drawerLayout.closeDrawer(Gravity.LEFT);
		}
		else {
			try {
				super.onBackPressed();
			} catch (Exception e) {
				Crashlytics.setString("LandingBase", Log.getStackTraceString(e));
			}
			// Runs after the normal back handling, so leaving a landing screen lands on home by
			// default.
			if (!MAINTAIN_STACK) {
				Intent home = new Intent(LandingBaseActivity.this, ObvotixHomeActivity.class);
				startActivity(home);
			}

		}
	}

	public void initActionBar() {

		// Show the custom action bar while the drawer is open
		if (isDrawerOpen) {
			LayoutInflater inflator = LayoutInflater.from(this);
			View v = inflator.inflate(R.layout.custom_actionbar_global, null);
			ActionBar mActionBar = getSupportActionBar();
			mActionBar.setDisplayShowCustomEnabled(true);
			mActionBar.setCustomView(v);

		}

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The dialog is keyed by the concrete subclass's simple name.
		AppRating.getInstance().showAppRatingDialog(this.getClass().getSimpleName());
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			if (DRAWER_ADDED) {
				FragmentManager fragmentManager = getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				// A fresh fragment is made on each resume, and replace keeps only one in the
				// frame.
				mDrawerFragment = NavigationDrawerFragment.getInstance(getPosition());
				fragmentTransaction.replace(R.id.navigation_drawer_frame, mDrawerFragment);
				// Allowing state loss keeps the commit from throwing if state was already saved;
				// other failures are only recorded.
				fragmentTransaction.commitAllowingStateLoss();
			}
		} catch (Exception e) {
			Crashlytics.setString("LandingBaseResumeFragmentAdded", Log.getStackTraceString(e));
		}

	}

	@Override
	protected void onPause() {
		super.onPause();

		try {
			if (DRAWER_ADDED) {
				FragmentManager fragmentManager = getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				// Removes the fragment added by the matching onResume.
				fragmentTransaction.remove(mDrawerFragment);
				fragmentTransaction.commitAllowingStateLoss();
			}
		} catch (Exception e) {
			Crashlytics.setString("LandingBasePauseFragmentRemoved", Log.getStackTraceString(e));
		}


	}
}
