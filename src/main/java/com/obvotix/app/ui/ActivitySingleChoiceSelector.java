/*
 * Walks the user through a chain of single-choice screens, such as brand, model and version, and
 * returns the picks to the caller. The first and last steps come from the CURRENT_STATE and
 * DESIRED_STATE extras, and both default to BRAND_NEW. initFragment shows the screen for
 * currentState. When a screen reports completion through onFormComplete, its choice is read back
 * from the fragment's arguments and currentState steps up by one. This repeats until the desired
 * step is done, and setResultAndFinish then returns every value collected as RESULT_OK extras.
 */
package com.obvotix.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.obvotix.app.R;
import com.obvotix.app.ui.fragments.SingleChoiceFragments.BaseSingleChoiceSelector;
import com.obvotix.app.ui.fragments.SingleChoiceFragments.BrandSingleChoiceFragment;
import com.obvotix.app.ui.fragments.SingleChoiceFragments.LoadingGlobalCityAreaSingleChoiceFragment;
import com.obvotix.app.ui.fragments.SingleChoiceFragments.ModelSingleChoiceFragment;
import com.obvotix.app.ui.fragments.SingleChoiceFragments.VersionDealerSingleChoiceFragment;
import com.obvotix.app.ui.fragments.SingleChoiceFragments.VersionSingleChoiceFragment;
import com.crashlytics.android.Crashlytics;

public class ActivitySingleChoiceSelector extends ObvotixBaseActivity implements BaseSingleChoiceSelector.CallBack {

    // Variables
    private String brandId, modelId, versionId,dealerId,brandName,modelName,versionName,campaignId;
    /**
     * Collected choices; each is added to the result only when non-null. brandId, modelId,
     * dealerId and campaignId can also come from the intent.
     */
    private String cityId,cityName,areaId,areaName;
    /**
     * currentState is the step on screen and desiredState the last step; both hold the step codes
     * below.
     */
    private int desiredState, currentState;

    // Fragments
    BrandSingleChoiceFragment brandSingleChoiceFragment;
    ModelSingleChoiceFragment modelSingleChoiceFragment;
    VersionSingleChoiceFragment versionSingleChoiceFragment;
    LoadingGlobalCityAreaSingleChoiceFragment loadingGlobalCitySingleChoiceFragment;
    VersionDealerSingleChoiceFragment versionDealerSingleChoiceFragment;

    public static final String CURRENT_STATE = "CURRENT_STATE";
    public static final String DESIRED_STATE = "DESIRED_STATE";

    /**
     * Step codes form chains that a plain +1 walks: 11, 12, 13 go brand, model, version, and 41,
     * 42, 43 go brand, model, city and area. A code with no case in initFragment shows no screen.
     */
    public static final int BRAND_DEALER = 1;
    public static final int BRAND_NEW = 11;
    public static final int BRAND_MODEL = 12;
    public static final int BRAND_MODEL_VERSION = 13;
    public static final int BRAND_PRICE = 41;
    public static final int BRAND_MODEL_PRICE = 42;
    public static final int BRAND_MODEL_LOADING = 43;
    public static final int VERSION_DEALER = 51;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_frame);

        // Get Intent
        Intent intent = getIntent();
        if (intent != null) {
            currentState =  intent.getIntExtra(CURRENT_STATE, BRAND_NEW);
            desiredState =  intent.getIntExtra(DESIRED_STATE, BRAND_NEW);

            brandId = intent.getStringExtra("MAKE_ID");
            modelId = intent.getStringExtra("MODEL_ID");
            dealerId = intent.getStringExtra("DEALER_ID");
            campaignId = intent.getStringExtra("CAMPAIGN_ID");
        }

        initFragment();
    }

    /**
     * Each step's fragment is kept in its own field, so saveDataForState can read the choice back
     * from the same instance.
     */
    public void initFragment() {
         switch (currentState) {
            case BRAND_NEW:
                brandSingleChoiceFragment = BrandSingleChoiceFragment.newInstance(this, BrandSingleChoiceFragment.NEW);
                performTransaction(brandSingleChoiceFragment);
                break;
             case BRAND_DEALER:
                 brandSingleChoiceFragment = BrandSingleChoiceFragment.newInstance(this, BrandSingleChoiceFragment.DEALER);
                 performTransaction(brandSingleChoiceFragment);
                break;
            case BRAND_MODEL:
                // The brand id comes from the intent when this is the first step, or from the
                // brand step saved before it.
                modelSingleChoiceFragment = ModelSingleChoiceFragment.newInstance(this, brandId, 0);
                performTransaction(modelSingleChoiceFragment);
                break;
            case BRAND_MODEL_VERSION:
                versionSingleChoiceFragment = VersionSingleChoiceFragment.newInstance(this, modelId);
                performTransaction(versionSingleChoiceFragment);
                break;
            case BRAND_PRICE:
                brandSingleChoiceFragment = BrandSingleChoiceFragment.newInstance(this, BrandSingleChoiceFragment.ONROAD);
                performTransaction(brandSingleChoiceFragment);
                break;
             case BRAND_MODEL_PRICE:
                 modelSingleChoiceFragment = ModelSingleChoiceFragment.newInstance(this, brandId, ModelSingleChoiceFragment.ONROADMODEL);
                 performTransaction(modelSingleChoiceFragment);
                 break;
             case BRAND_MODEL_LOADING:
                 // Without a global city this step is skipped, and the activity returns at once
                 // with what has been collected.
                 if(getGlobalCity() != null) {
                     loadingGlobalCitySingleChoiceFragment = LoadingGlobalCityAreaSingleChoiceFragment.newInstance(this, modelId);
                     performTransaction(loadingGlobalCitySingleChoiceFragment);
                 } else {
                     setResultAndFinish();
                 }
                 break;
             case VERSION_DEALER:
                 versionDealerSingleChoiceFragment = VersionDealerSingleChoiceFragment.newInstance(this,dealerId,campaignId);
                 performTransaction(versionDealerSingleChoiceFragment);
                 break;
        }
    }

    /**
     * Every step is added to the back stack, so back returns to the previous step.
     * commitAllowingStateLoss lets the commit go ahead after the activity's state was saved
     * instead of throwing.
     */
    public void performTransaction(BaseSingleChoiceSelector fragment) {

        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.enter_fast, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                .replace(R.id.frame, fragment).addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /**
     * The fragment passes the step it just finished, which overwrites the field before its data is
     * saved. For example, with desiredState 13, finishing 12 saves the model, moves to 13 and
     * shows the version screen; finishing 13 returns the result.
     */
    @Override
    public void onFormComplete(int currentState) {
        hideKeyboard();
        this.currentState = currentState;

        // Save data based on state
        saveDataForState();

        // Check for next step
        if(this.currentState != desiredState)
        {
            this.currentState+=1;
            initFragment();
        }
        else
        setResultAndFinish();
    }

    /**
     * Reads the choice from the arguments of the fragment for currentState, so it must run before
     * currentState is stepped on.
     */
    public void saveDataForState()
    {
        switch (currentState)
        {
            case BRAND_DEALER:
            case BRAND_NEW:
            case BRAND_PRICE:
                Bundle bundleBrand = brandSingleChoiceFragment.getArguments();
                brandId = bundleBrand.getString("MAKE_ID");
                brandName = bundleBrand.getString("MAKE_NAME");
                break;
            case BRAND_MODEL:
            case BRAND_MODEL_PRICE:
                Bundle bundleModel = modelSingleChoiceFragment.getArguments();
                modelId = bundleModel.getString("MODEL_ID");
                modelName= bundleModel.getString("MODEL_NAME");
                break;
            case BRAND_MODEL_VERSION:
                Bundle bundleVersion = versionSingleChoiceFragment.getArguments();
                versionId = bundleVersion.getString("VERSION_ID");
                versionName = bundleVersion.getString("VERSION_NAME");
                break;
            case BRAND_MODEL_LOADING:
                Bundle bundleGlobalCity = loadingGlobalCitySingleChoiceFragment.getArguments();
                cityId = bundleGlobalCity.getString("CITY_ID");
                cityName = bundleGlobalCity.getString("CITY_NAME");
                areaId = bundleGlobalCity.getString("AREA_ID");
                areaName = bundleGlobalCity.getString("AREA_NAME");
                break;
            case VERSION_DEALER:
                Bundle bundleVersionDealer = versionDealerSingleChoiceFragment.getArguments();
                versionId = bundleVersionDealer.getString("VERSION_ID");
                versionName = bundleVersionDealer.getString("VERSION_NAME");
                break;
        }
    }

    /**
     * An unfinished step is handled like a back press.
     */
    @Override
    public void onFormIncomplete() {
        hideKeyboard();
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // With one entry or none, popping would leave an empty frame, so the activity finishes
        // instead. An exception from popping is recorded in Crashlytics with its stack trace
        // rather than crashing the app.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1){
            try {
                super.onBackPressed();
            } catch (Exception e) {
                Crashlytics.setString("ActivitySingleChoiceSelector", Log.getStackTraceString(e));
            }
        }
        else
            finish();
    }

    /**
     * Always reports RESULT_OK, even when a step ended early; callers tell which picks were made
     * by which extras are present.
     */
    public void setResultAndFinish() {
        Intent intent = new Intent();
        if(brandName !=null)
            intent.putExtra("MAKE_NAME", brandName);

        if(brandId !=null)
           intent.putExtra("MAKE_ID", brandId);

        if(modelName !=null)
            intent.putExtra("MODEL_NAME", modelName);

        if(modelId !=null)
           intent.putExtra("MODEL_ID", modelId);

        if(versionName !=null)
           intent.putExtra("VERSION_NAME", versionName);

        if(versionId !=null)
            intent.putExtra("VERSION_ID", versionId);

        if(cityName !=null)
        intent.putExtra("CITY_NAME", cityName);

        if(cityId !=null)
        intent.putExtra("CITY_ID", cityId);

        if(areaId !=null)
        intent.putExtra("AREA_ID", areaId);

        if(areaName !=null)
        intent.putExtra("AREA_NAME", areaName);

        setResult(Activity.RESULT_OK, intent);
        finish();
    }
    /**
     * Does nothing when no view has focus, since there is then no window token to hide the
     * keyboard from.
     */
    public void hideKeyboard() {
        View view = getCurrentFocus();
        if(view != null)
        {
            InputMethodManager inputMgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMgr.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
