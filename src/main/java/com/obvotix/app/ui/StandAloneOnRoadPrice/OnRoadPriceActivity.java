/*
 * On-road price entry screen: the user picks a bike through the single-choice selector, then a
 * location through the location screen, and the button opens a price quote for the chosen model.
 * Picker results come back through onActivityResult, which stores names and ids in fields and
 * switches each row between its hint and its value. When the screen restarts and the global city
 * or area from the base class differs from what is shown, it downloads the city list for the model
 * and, if that city has areas, the area list. onEvent routes each download result to a handler
 * that checks the global choice is in the list before showing it.
 */
package com.obvotix.app.ui.StandAloneOnRoadPrice;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvotix.app.Constants;
import com.obvotix.app.GlobalC;
import com.obvotix.app.R;
import com.obvotix.app.event.Event;
import com.obvotix.app.event.EventListener;
import com.obvotix.app.operation.DownloadPQAreaListOperation;
import com.obvotix.app.operation.DownloadPQCityListOperation;
import com.obvotix.app.pojo.PQArea;
import com.obvotix.app.pojo.PQCity;
import com.obvotix.app.ui.ActivityPriceQuote;
import com.obvotix.app.ui.ActivitySingleChoiceSelector;
import com.obvotix.app.ui.LandingBaseActivity;
import com.obvotix.app.ui.LocationActivity;
import com.obvotix.app.utils.Resources;

import java.util.ArrayList;

public class OnRoadPriceActivity extends LandingBaseActivity implements
        EventListener {

    private TextView locality_hint, locality_name, bike_hint, bike_name;
    private Button button;
    private Typeface tfRegular, tfSemiBold;

    /**
     * Set to true after a bike pick and to false after a location pick.
     */
    boolean reload = false;
    /**
     * Hold the latest download results for the handlers, which read them after onEvent stores
     * them.
     */
    Event pqCityEvent, pqAreaEvent;

    private String makeName, modelName, modelId, cityName, areaName, cityId, areaId;

    //reference for the city progress bar
    ProgressBar city_reload_bar;
    /**
     * The tappable city row. It is hidden while the city progress bar shows during a reload, and
     * shown again by every outcome of the city and area handlers.
     */
    LinearLayout ll_city;
    private LinearLayout llView;

    /**
     * Request codes that onActivityResult uses to tell a bike result from a location result.
     */
    public static final int PICK_BIKE = 1;
    public static final int PICK_LOCATION = 2;

    /**
     * Reused by pqAreaEvent to pass the matched area to setLocalArea; the bike-result branch
     * builds its own local instance instead.
     */
    PQArea area = new PQArea();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before initviews looks up views, and initTypeface must run before
        // initviews applies the fonts.
        setDrawerView(R.layout.activity_on_road_price, this);
        initActionBar();

        initTypeface();
        initviews();

    }

    /**
     * Initialises all the fonts defined
     */
    private void initTypeface() {

        tfRegular = Resources.getTypeface(OnRoadPriceActivity.this,
                GlobalC.FONT_OPENSANS_REGULAR);
        tfSemiBold = Resources.getTypeface(OnRoadPriceActivity.this,
                GlobalC.FONT_OPENSANS_SEMI_BOLD);
    }

    /**
     * Initialises all the views and their fonts
     */
    private void initviews() {

        locality_hint = (TextView) findViewById(R.id.locality_hint);
        locality_name = (TextView) findViewById(R.id.locality_name);
        bike_hint = (TextView) findViewById(R.id.bike_hint);
        bike_name = (TextView) findViewById(R.id.bike_name);
        button = (Button) findViewById(R.id.button);
        llView = (LinearLayout) findViewById(R.id.llView);
        city_reload_bar = (ProgressBar) findViewById(R.id.city_reload_bar);
        ll_city = (LinearLayout) findViewById(R.id.llCity);

        TextView on_road_price = (TextView) findViewById(R.id.on_road_price);
        on_road_price.setTypeface(tfSemiBold);
        bike_hint.setTypeface(tfRegular);
        locality_hint.setTypeface(tfRegular);
        bike_name.setTypeface(tfSemiBold);
        locality_name.setTypeface(tfSemiBold);

        findViewById(R.id.llBike).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent in = new Intent(OnRoadPriceActivity.this,
                        ActivitySingleChoiceSelector.class);
                // The selector gets its starting state and the state it should move to.
                in.putExtra(ActivitySingleChoiceSelector.CURRENT_STATE, ActivitySingleChoiceSelector.BRAND_PRICE);
                in.putExtra(ActivitySingleChoiceSelector.DESIRED_STATE, ActivitySingleChoiceSelector.BRAND_MODEL_LOADING);
                startActivityForResult(in, PICK_BIKE);
            }
        });

        findViewById(R.id.llCity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // modelId stays null until a bike is picked, so a location can only be chosen
                // after the bike.
                if (modelId != null) {
                    Intent in = new Intent(OnRoadPriceActivity.this, LocationActivity.class);
                    in.putExtra("BRAND_NAME", makeName);
                    in.putExtra("MODEL_NAME", modelName);
                    in.putExtra("SCREEN_NAME", "On Road Price Landing screen");
                    in.putExtra("MODEL_ID", modelId);
                    startActivityForResult(in, PICK_LOCATION);
                } else {
                    Snackbar.make(llView, "Your message", Snackbar.LENGTH_SHORT)
                            .setText("Please select Bike").show();
                }

            }
        });

        // The button is only made visible by showCity, which the paths here reach only after a
        // bike has set modelId.
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent in = new Intent(OnRoadPriceActivity.this, ActivityPriceQuote.class);
                in.putExtra("MODEL_ID", modelId);
                startActivity(in);

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case PICK_BIKE:
                if (resultCode == RESULT_OK) {
                    // The selector can also return a city and area along with the bike, and the
                    // location row is filled from them when present.
                    reload = true;
                    makeName = data.getStringExtra("MAKE_NAME");
                    modelName = data.getStringExtra("MODEL_NAME");
                    modelId = data.getStringExtra("MODEL_ID");

                    cityName = data.getStringExtra("CITY_NAME");
                    areaName = data.getStringExtra("AREA_NAME");
                    cityId = data.getStringExtra("CITY_ID");
                    areaId = data.getStringExtra("AREA_ID");

                    bike_name.setText(makeName + " " + modelName);
                    showBrand();

                    // The location row goes back to its hint first, so a new bike with no city
                    // never shows the old location.
                    hideCity();

                    if (cityName != null && !cityName.isEmpty()) {

                        locality_name.setText(cityName);
                        // The local area is cleared before any check, so a city returned without
                        // an area drops any earlier area. Example: city "X" and an empty area name
                        // show just "X".
                        setLocalArea(null);
                        if (areaName != null && !areaName.isEmpty()) {
                            PQArea area = new PQArea();
                            area.setAreaId(areaId);
                            area.setAreaName(areaName);
                            setLocalArea(area);
                            locality_name.setText(areaName + ", " + cityName);
                        }
                        showCity();

                    }

                }
                break;

            case PICK_LOCATION:

                if (resultCode == RESULT_OK) {

                    reload = false;
                    cityName = data.getStringExtra("CITY_NAME");
                    cityId = data.getStringExtra("CITY_ID");
                    areaName = data.getStringExtra("AREA_NAME");

                    areaId = data.getStringExtra("AREA_ID");

                    // A null area name shows the city alone; otherwise the text reads "area,
                    // city".
                    if (areaName != null) {

                        locality_name.setText(areaName + ", " + cityName);

                    } else {

                        locality_name.setText(cityName);
                    }

                    showCity();
                }

                break;
        }
    }

    public void showBrand() {

        bike_hint.setVisibility(View.GONE);
        bike_name.setVisibility(View.VISIBLE);
    }

    public void showCity() {

        locality_hint.setVisibility(View.GONE);
        locality_name.setVisibility(View.VISIBLE);
        button.setVisibility(View.VISIBLE);
    }

    public void hideCity() {

        button.setVisibility(View.GONE);
        locality_hint.setVisibility(View.VISIBLE);
        locality_name.setVisibility(View.GONE);

    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // A reload runs only if a location is shown, the global city and cityName are both
        // non-null, and either the city names differ or both area names are present and differ.
        // Example: shown city "A" against global "B" reloads; the same city with a null global
        // area does not.
        if (locality_name.getVisibility() == View.VISIBLE && (getGlobalCity() != null && cityName != null) && (!cityName.equals(
                getGlobalCity().getCityName()) || (getGlobalArea() != null && areaName != null && !areaName.equals(
                getGlobalArea().getAreaName())))) {
            // The location row is hidden and the spinner shown while the city list downloads again
            // for the current model.
            hideCity();
            ll_city.setVisibility(View.GONE);
            city_reload_bar.setVisibility(View.VISIBLE);
            checkGlobalCityArea();
        }
    }

    @Override
    public void initActionBar() {
        // With the drawer closed, a custom title view replaces the bar's content; with it open,
        // the base class sets the bar.
        if (!isDrawerOpen) {
            LayoutInflater mInflater = LayoutInflater.from(this);
            View view = mInflater.inflate(R.layout.custom_actionbar, null);
            //initialize the custom view in the actionbar
            final ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(view);
            TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvTitle.setText("On-road price");
        } else {
            super.initActionBar();
        }
    }


    @Override
    public void onEvent(Event event) {
        // Each result is stored in its field before its handler runs, because the handlers and the
        // availability checks read it from there.
        switch (event.getType()) {
            case Constants.EVENT_DOWNLOAD_PQ_CITY_LIST:
                pqCityEvent = event;
                pqCityEvent();
                break;
            case Constants.EVENT_DOWNLOAD_PQ_AREA_LIST:
                pqAreaEvent = event;
                pqAreaEvent();
                break;

            default:
                break;
        }
    }

    /**
     * Event Handler for city api call
     */
    private void pqCityEvent() {
        // A failed city call brings the city row back, still asking for a location.
        if (pqCityEvent.isOperationSuccessful()) {

            // checkIfCityAvailable already updates the UI or starts the area download, so here
            // only the ids are copied. If the global city is not in the list, the row returns to
            // asking for a location.
            if (checkIfCityAvailable()) {

                cityName = getGlobalCity().getCityName();
                cityId = getGlobalCity().getCityId();
            } else {

                ll_city.setVisibility(View.VISIBLE);
                city_reload_bar.setVisibility(View.GONE);
                hideCity();
            }
        } else {
            ll_city.setVisibility(View.VISIBLE);
            city_reload_bar.setVisibility(View.GONE);
        }
    }

    /**
     * Event Handler for Area API call
     */
    private void pqAreaEvent() {
        if (pqAreaEvent.isOperationSuccessful()) {

            // The spinner is hidden and the row restored before the check, so both outcomes leave
            // the row usable.
            city_reload_bar.setVisibility(View.GONE);
            ll_city.setVisibility(View.VISIBLE);
            if (checkifAreaAvailable()) {
                areaId = getGlobalArea().getAreaId();
                areaName = getGlobalArea().getAreaName();
                area.setAreaId(areaId);
                area.setAreaName(areaName);
                locality_name.setText(areaName + ", " + cityName);
                setLocalArea(area);
                showCity();
            } else {

                // The global area is not among the downloaded areas, so the local area is cleared
                // and the user is asked for a location again.
                setLocalArea(null);
                hideCity();
            }
        } else {
            // As for a failed city call: the city row comes back, still asking for a location.
            city_reload_bar.setVisibility(View.GONE);
            ll_city.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks the city existance in city API call
     * @return {@code true} if city exist or if not {@code false}
     */
    private boolean checkIfCityAvailable() {


        PQCity city = getGlobalCity();
        ArrayList<PQCity> cityList = (ArrayList<PQCity>) pqCityEvent.getData();

        if (city != null) {
            String cityId = city.getCityId();

            // Ids are compared without regard to case, and only the first match is used.
            for (PQCity pqCity : cityList) {

                if (pqCity.getCityId().equalsIgnoreCase(cityId)) {

                    // hasAreas must equal the exact string "true"; any other value is treated as a
                    // city without areas.
                    if (pqCity.getHasAreas().equals("true")) {
                        // The area list is downloaded only when a global area exists to match
                        // against; otherwise the user must pick one.
                        if (getGlobalArea() != null) {
                            new DownloadPQAreaListOperation(modelId, pqCity.getCityId(),
                                    OnRoadPriceActivity.this).downloadData();
                        } else {
                            city_reload_bar.setVisibility(View.GONE);
                            ll_city.setVisibility(View.VISIBLE);
                            hideCity();
                        }

                    }else {

                        city_reload_bar.setVisibility(View.GONE);
                        ll_city.setVisibility(View.VISIBLE);
                        locality_name.setText(pqCity.getCityName());
                        setLocalArea(null);
                        showCity();
                    }

                    // Returns true for any matching city, whichever branch ran, so the caller
                    // copies the global city's name and id.
                    return true;
                }
            }
        }

        // Reached when there is no global city or its id is not in the downloaded list.
        return false;
    }

    /**
     * Checks for area existence in API call
     * @return {@code true} if area exist or if not {@code false}
     */
    private boolean checkifAreaAvailable() {
        // Only checks membership by case-insensitive id; pqAreaEvent does all the display work.
        PQArea area = getGlobalArea();
        ArrayList<PQArea> areaList = (ArrayList<PQArea>) pqAreaEvent.getData();

        if (area != null) {

            String areaId = area.getAreaId();
            for (PQArea pqArea : areaList) {
                if (pqArea.getAreaId().equalsIgnoreCase(areaId)) {

                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Calls the city API in the On Road Price Screen
     */
    private void checkGlobalCityArea() {

        // The activity passes itself as the listener, so the result comes back through onEvent as
        // the city-list event.
        new DownloadPQCityListOperation(modelId, OnRoadPriceActivity.this)
                .downloadData();
    }

    @Override
    public int getPosition() {
        // Drawer position that marks this screen.
        return Constants.DRAWER_ON_ROAD_PRICE_5;
    }
}
