/*
 * Lets the user pick a city and, when that city has areas, an area, then passes the choice on.
 * onCreate reads the launch extras and wires the views. List downloads run as operations that
 * report back through onEvent, which stores each event and routes it to pqCityEvent() or
 * pqAreaEvent(). Those handlers either preselect the global city or area when it appears in the
 * downloaded list, or open the searchable list, where item clicks fill the local city and area
 * fields. The continue button copies that selection to the global one and either returns it as a
 * result or starts ActivityPriceQuote, while position 3 instead returns only a city picked from
 * the dealer city list.
 */
package com.obvotix.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvotix.app.Adapters.ModelAdapter.SearchAreaAdapter;
import com.obvotix.app.Adapters.ModelAdapter.SearchCityAdapter;
import com.obvotix.app.Constants;
import com.obvotix.app.GlobalC;
import com.obvotix.app.R;
import com.obvotix.app.analytics.TagAnalyticsClient;
import com.obvotix.app.event.Event;
import com.obvotix.app.event.EventListener;
import com.obvotix.app.operation.DownloadDealerCityListOperation;
import com.obvotix.app.operation.DownloadPQAreaListOperation;
import com.obvotix.app.operation.DownloadPQCityListOperation;
import com.obvotix.app.pojo.PQArea;
import com.obvotix.app.pojo.PQCity;
import com.obvotix.app.utils.Resources;

import java.util.ArrayList;

public class LocationActivity extends ObvotixBaseActivity implements
        EventListener {

    TextView city_name, area_name, tvTitle;
    ImageView city_drop_down, area_drop_down, image;
    String modelId;
    LinearLayout ll_City, ll_Area, city_hint, area_hint, llView;
    Button button;
    Event pqCityEvent, pqAreaEvent;
    /**
     * One-shot flags for the load-time tags: a tag fires only while its flag is false.
     * onCityListItemClick resets tagArea so each newly picked city's area load can be timed;
     * timeTag is never reset here.
     */
    boolean tagArea, timeTag;
    long downloadAreaStartTime, downloadStartTime;
    /**
     * Id of the city whose areas were last requested, used only in the area load-time tag label.
     */
    String cityId = "";
    /**
     * Whether the area row was visible when the city list opened, so the city row's click handler
     * can restore it when the list collapses.
     */
    boolean isAreaVisible;
    ArrayList<PQCity> mcities;
    ArrayList<PQArea> mareas;
    Typeface tfSemiBold, tfRegular;
    /**
     * Launch mode from the "POSITION" extra: 3 picks a city from the dealer list and returns it, 1
     * returns the full selection through launchModel, and any other value opens
     * ActivityPriceQuote.
     */
    int position = 0;
    ProgressBar pb, area_pb;
    SearchCityAdapter adapter;
    ListView lv;
    ListView lvArea;
    View customView, citySelectionView, areaSelectionView;
    Toolbar toolbar;
    EditText editTextCity, editTextArea;
    RelativeLayout app_bar_rl;
    String brand_Id;
    String model_name;
    String screen_name;
    String brand_name;
    /**
     * Local selection built by list clicks or by preselection; it becomes global only when the
     * continue button is pressed.
     */
    PQArea area = null;
    PQCity city = null;
    SearchAreaAdapter areaAdapter;

    /**
     * Matches the global city's id, ignoring case, against the downloaded list and stores the list
     * entry itself in city, so its hasAreas comes from the downloaded data. It returns false when
     * there is no global city, and it needs pqCityEvent to hold a list.
     */
    private boolean checkIfCityAvailable() {
        PQCity globalCity = getGlobalCity();
        // Get the city list from event.
        ArrayList<PQCity> cities = (ArrayList<PQCity>) pqCityEvent.getData();

        if (globalCity != null) {
            String globalCityId = globalCity.getCityId();
            // Iterate over the list to check if the global city exists in city
            // list.
            for (PQCity city : cities) {
                if (city.getCityId().equalsIgnoreCase(globalCityId)) {
                    // Global City equals the city in the list
                    city.setHasAreas(city.getHasAreas());
                    this.city = city;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same lookup as checkIfCityAvailable, for the global area against the downloaded area list;
     * on a match it stores the list entry in area.
     */
    private boolean checkifAreaAvailable() {
        PQArea globalArea = getGlobalArea();
        ArrayList<PQArea> areas = (ArrayList<PQArea>) pqAreaEvent.getData();
        if (globalArea != null) {
            String globalAreaId = globalArea.getAreaId();

            // Iterate over the list.
            for (PQArea area : areas) {
                if (area.getAreaId().equalsIgnoreCase(globalAreaId)) {
                    // Global area equals the area in the list
                    this.area = area;

                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Loads the latest area list into the adapter and filters with an empty string so every area
     * shows. It then reattaches the shared selection view under area_hint. removeAllViews must
     * come before addView, because adding a view that already has a parent throws
     * IllegalStateException. Clearing the text also fires the area TextWatcher, which filters with
     * "" again.
     */
    private void displayAreaList() {

        button.setVisibility(View.GONE);
        area_drop_down.setRotation(180);
        area_pb.setVisibility(View.GONE);
        if (pqAreaEvent != null) {

            mareas = (ArrayList<PQArea>) pqAreaEvent.getData();
            areaAdapter.setArea(mareas);
            areaAdapter.notifyDataSetChanged();
            areaAdapter.getFilter().filter("");

            area_hint.setVisibility(View.VISIBLE);
            area_hint.removeAllViews();
            editTextArea.setText("");
            area_hint.addView(areaSelectionView);
            lvArea.setSelection(0);

        }
    }

    /**
     * Opens the city list with the toolbar and the area row hidden, first recording in
     * isAreaVisible whether the area row was showing. The list is built the same way as in
     * displayAreaList.
     */
    private void displayCityList() {

        button.setVisibility(View.GONE);
        toolbar.setVisibility(View.GONE);
        if (ll_Area.getVisibility() == View.VISIBLE) {
            isAreaVisible = true;
        } else {
            isAreaVisible = false;
        }
        ll_Area.setVisibility(View.GONE);
        if (pqCityEvent != null) {

            mcities = (ArrayList<PQCity>) pqCityEvent.getData();
            adapter.setCity(mcities);
            adapter.notifyDataSetChanged();
            adapter.getFilter().filter("");

            city_hint.setVisibility(View.VISIBLE);
            city_hint.removeAllViews();
            editTextCity.setText("");
            city_hint.addView(citySelectionView);
            lv.setSelection(0);

        }
    }

    /**
     * Dealer mode only: the result comes back to onEvent as EVENT_DOWNLOAD_DEALER_CITY_LIST.
     */
    private void handleLocateDealerCitySelection() {
        downloadStartTime = SystemClock.elapsedRealtime();
        new DownloadDealerCityListOperation(brand_Id, LocationActivity.this).downloadData();
    }

    /**
     * Does nothing when no view has focus, since there is no window token to hide the keyboard
     * from.
     */
    private void hideKeyBoard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void initAreaListeners() {
        editTextArea.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Hides continue while the user types, so it can't be pressed while the area list
                // is being searched.
                button.setVisibility(View.GONE);
                // Trimmed, so " ab " filters the same as "ab".
                areaAdapter.getFilter().filter(s.toString().trim());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Handle selection of an area.
        lvArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i,
                                    long id) {
                hideKeyBoard();
                onAreaListItemClick(i);
            }
        });
    }

    private void initListeners() {

        // On text change.
        editTextCity.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                adapter.getFilter().filter(s.toString().trim());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Handle selection of a city.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i,
                                    long id) {
                hideKeyBoard();
                onCityListItemClick(i);
            }
        });
    }

    /**
     * Displaying the city list on the basis of the touch of city layout.
     */
    boolean cityLayoutClicked = false;

    /**
     * Dealer-mode toggle for the city row: a tap opens the list, and a second tap while it is open
     * collapses it.
     */
    private void initOnClickListener() {
        ll_City.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyBoard();
                image.setVisibility(View.GONE);
                if (city_hint.getVisibility() == View.VISIBLE) {
                    city_drop_down.setRotation(0);
                    city_hint.setVisibility(View.GONE);
                    image.setVisibility(View.VISIBLE);
                } else {
                    image.setVisibility(View.GONE);
                    city_drop_down.setRotation(180);
                    displayCityList();
                }
            }
        });
    }

    private void initTypeface() {
        tfRegular = Resources.getTypeface(this, GlobalC.FONT_OPENSANS_REGULAR);
        tfSemiBold = Resources.getTypeface(this, GlobalC.FONT_OPENSANS_SEMI_BOLD);
    }

    private void initViews() {
        llView = (LinearLayout) findViewById(R.id.llView);
        area_pb = (ProgressBar) findViewById(R.id.area_pb);
        city_name = (TextView) findViewById(R.id.city_name);
        area_name = (TextView) findViewById(R.id.area_name);
        ll_City = (LinearLayout) findViewById(R.id.llCity);
        ll_Area = (LinearLayout) findViewById(R.id.llArea);
        city_hint = (LinearLayout) findViewById(R.id.city_hint);
        area_hint = (LinearLayout) findViewById(R.id.area_hint);
        city_drop_down = (ImageView) findViewById(R.id.city_drop_down);
        area_drop_down = (ImageView) findViewById(R.id.area_drop_down);
        pb = (ProgressBar) findViewById(R.id.pb);
        app_bar_rl = (RelativeLayout) findViewById(R.id.app_bar_rl);
        button = (Button) findViewById(R.id.button);
        image = (ImageView) findViewById(R.id.image);
        city_name.setTypeface(tfSemiBold);
        area_name.setTypeface(tfSemiBold);
        // The same layout is inflated twice, giving the city and the area lists their own edit
        // text and ListView.
        citySelectionView = getLayoutInflater().inflate(R.layout.city_area_selection_view,
                null);
        editTextCity = (EditText) citySelectionView.findViewById(R.id.edit_text);
        lv = (ListView) citySelectionView.findViewById(R.id.lv);

        areaSelectionView = getLayoutInflater().inflate(
                R.layout.city_area_selection_view, null);
        editTextArea = (EditText) areaSelectionView.findViewById(R.id.edit_text);
        lvArea = (ListView) areaSelectionView.findViewById(R.id.lv);
        // mcities and mareas are still null here; setCity and setArea supply the data when a list
        // is displayed.
        adapter = new SearchCityAdapter(LocationActivity.this, mcities);
        areaAdapter = new SearchAreaAdapter(LocationActivity.this, mareas);
        lv.setAdapter(adapter);
        lvArea.setAdapter(areaAdapter);
    }

    /**
     * Returns the selection to the caller. setData already sets the result with this same intent,
     * so the second call records the same extras.
     */
    private void launchModel() {
        Intent intent = new Intent();
        setData(intent);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * The extras from setData travel to the price quote screen; setData also records them as this
     * activity's result before it finishes.
     */
    private void launchPriceQuote() {
        Intent intent = new Intent(this, ActivityPriceQuote.class);
        setData(intent);
        startActivity(intent);
        finish();

    }

    /**
     * i indexes the filtered list, so the area is read from getFilteredData, not the full list.
     * For example, if "ab" leaves two matches, i = 1 is the second match. A fresh PQArea holding
     * only the id and name becomes the local area.
     */
    private void onAreaListItemClick(int i) {

        area_drop_down.setRotation(0);
        area_hint.setVisibility(View.GONE);

        area_name.setVisibility(View.VISIBLE);
        area_name.setText("Area: "
                + areaAdapter.getFilteredData().get(i)
                .getAreaName());
        area = new PQArea();
        area.setAreaId(areaAdapter.getFilteredData().get(i)
                .getAreaId());
        area.setAreaName(areaAdapter.getFilteredData().get(i)
                .getAreaName());
        toolbar.setVisibility(View.VISIBLE);
        image.setVisibility(View.VISIBLE);
        button.setVisibility(View.VISIBLE);
    }

    /**
     * In dealer mode (position 3) the picked city's name and id are returned at once, with no area
     * step. Otherwise a new PQCity copies id, name and hasAreas from the filtered list at index i.
     */
    private void onCityListItemClick(int i) {
        city_drop_down.setRotation(0);
        city_hint.setVisibility(View.GONE);
        city_name.setVisibility(View.VISIBLE);
        city_name.setText("City: "
                + adapter.getFilteredData().get(i).getCityName());

        if (position != 3) {
            city = new PQCity();
            city.setCityId(adapter.getFilteredData().get(i)
                    .getCityId());
            city.setCityName(adapter.getFilteredData().get(i)
                    .getCityName());
            city.setHasAreas(adapter.getFilteredData().get(i)
                    .getHasAreas());
            // Any hasAreas other than "false" (in any case), such as "true", downloads the areas.
            // "false" clears the area and shows continue. null runs neither branch, so the button
            // keeps its previous state.
            if (city.getHasAreas() != null) {
                if (!city.getHasAreas().equalsIgnoreCase("false")) {
                    button.setVisibility(View.GONE);
                    area_pb.setVisibility(View.VISIBLE);
                    downloadAreaStartTime = SystemClock
                            .elapsedRealtime();
                    // Re-arms the area load-time tag for this city's download.
                    tagArea = false;
                    cityId = city.getCityId();
                    new DownloadPQAreaListOperation(modelId, city.getCityId(), this)
                            .downloadData();
                } else {
                    ll_Area.setVisibility(View.GONE);
                    image.setVisibility(View.VISIBLE);
                    toolbar.setVisibility(View.VISIBLE);
                    button.setVisibility(View.VISIBLE);
                    // Clears both the base-class local area and this activity's area field, so a
                    // city without areas carries no stale area.
                    setLocalArea(null);
                    area = null;
                    area_pb.setVisibility(View.GONE);
                }
            }
        } else {
            Intent intent = new Intent();
            intent.putExtra("CITY_NAME",
                    adapter.getFilteredData().get(i).getCityName());
            intent.putExtra("CITY_ID",
                    adapter.getFilteredData().get(i).getCityId());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    private void operationFailed(String errorMessage) {
        Toast.makeText(LocationActivity.this, errorMessage, Toast.LENGTH_LONG).show();
    }

    /**
     * Runs after each area download. On success it either preselects the global area or opens the
     * list. A 404 is handled like a city with no areas. Any other failure shows a toast and leaves
     * the area row as it was.
     */
    private void pqAreaEvent() {
        if (pqAreaEvent.isOperationSuccessful()) {

            if (checkifAreaAvailable()) {
                ll_Area.setVisibility(View.VISIBLE);

                area_name.setVisibility(View.VISIBLE);
                // The name comes from the global area, which checkifAreaAvailable matched by id to
                // the list entry now stored in area.
                area_name.setText("Area: " + getGlobalArea().getAreaName());

                setLocalArea(getGlobalArea());

                area_pb.setVisibility(View.GONE);
                image.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.VISIBLE);
                area_hint.setVisibility(View.GONE);
                area_drop_down.setRotation(0);
                button.setVisibility(View.VISIBLE);
            } else {
                image.setVisibility(View.GONE);
                // When the global area isn't in the list, the row is labelled and the list opens
                // 100 ms after the event, not inside this call.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ll_Area.setVisibility(View.VISIBLE);
                        area_name.setText("Select Your Area");

                        displayAreaList();
                    }
                }, 100);
            }
        } else {
            // 404 means no areas for this city: the area is cleared and continue becomes available
            // without one.
            if (pqAreaEvent.getResponseCode() == 404) {
                setLocalArea(null);
                area = null;
                ll_Area.setVisibility(View.GONE);
                image.setVisibility(View.VISIBLE);
                area_pb.setVisibility(View.GONE);
                toolbar.setVisibility(View.VISIBLE);
                button.setVisibility(View.VISIBLE);
            } else {
                // Other failures leave the list closed, so the user can retry by tapping the area
                // row, which downloads again when the stored event failed.
                operationFailed(getErrorString(pqAreaEvent.getError()));
                area_pb.setVisibility(View.GONE);
                toolbar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs after a city or dealer city download. In dealer mode a successful result does nothing
     * here; the list opens only when the user taps the city row. On failure a toast shows the
     * error.
     */
    private void pqCityEvent() {
        if (pqCityEvent.isOperationSuccessful()) {
            if (position != 3) {
                if (checkIfCityAvailable()) {
                    city_name.setVisibility(View.VISIBLE);
                    city_name.setText("City: " + getGlobalCity().getCityName());

                    // Unlike onCityListItemClick, this needs hasAreas to be exactly "true" (any
                    // case) to load areas; null loads none.
                    if ("true".equalsIgnoreCase(city.getHasAreas())) {
                        area_pb.setVisibility(View.VISIBLE);
                        ll_Area.setVisibility(View.GONE);
                        downloadAreaStartTime = SystemClock
                                .elapsedRealtime();
                        cityId = getGlobalCity().getCityId();
                        new DownloadPQAreaListOperation(modelId, getGlobalCity().getCityId(), this)
                                .downloadData();
                    } else {
                        setLocalArea(null);
                        ll_Area.setVisibility(View.GONE);
                        area_pb.setVisibility(View.GONE);
                        image.setVisibility(View.VISIBLE);
                        button.setVisibility(View.VISIBLE);
                    }
                } else {

                    city_name.setText("Select Your City");
                    area_pb.setVisibility(View.GONE);
                    toolbar.setVisibility(View.GONE);

                    // With no matching global city, the list opens only if the user has already
                    // tapped the city row, so the automatic download started in onCreate doesn't
                    // pop the list open by itself.
                    if (cityLayoutClicked)
                        displayCityList();
                }
            }
        } else {
            area_pb.setVisibility(View.GONE);
            operationFailed(getErrorString(pqCityEvent.getError()));

        }
    }

    /**
     * Needs a non-null city, since it reads its id and name without a check. Area extras are added
     * only when an area was chosen, so a city without areas sends none.
     */
    private void setData(Intent intent) {
        intent.putExtra("MODEL_ID", modelId);
        intent.putExtra("CITY_ID", city.getCityId());
        intent.putExtra("CITY_NAME", city.getCityName());
        if (area != null) {
            intent.putExtra("AREA_ID", area.getAreaId());
            intent.putExtra("AREA_NAME", area.getAreaName());
        }

        setResult(Activity.RESULT_OK, intent);
    }

    /**
     * Tags the area load time once per arming. For example, a start at 1000 ms and an event at
     * 1450 ms give 450 ms, labelled "modelId-<modelId> cityId-<cityId>".
     */
    private void tagAreaTime() {
        if (!tagArea) {
            tagArea = true;
            long currDownloadTime = SystemClock.elapsedRealtime();
            long downloadTime = currDownloadTime - downloadAreaStartTime;
            TagAnalyticsClient.tagTimeEvent("PQ Area List Load",
                    "modelId-" + modelId + " cityId-" + cityId, "", downloadTime);
        }
    }

    /**
     * Tags the city list load time once per activity, with a dealer label keyed by brand_Id in
     * position 3 and a label keyed by modelId otherwise.
     */
    private void tagTime() {
        if (!timeTag) {
            timeTag = true;
            long currDownloadTime = SystemClock.elapsedRealtime();
            long downloadTime = currDownloadTime - downloadStartTime;
            if (position == 3)
                TagAnalyticsClient.tagTimeEvent("Dealer City List Load", "makeId-" + brand_Id, "",
                        downloadTime);
            else
                TagAnalyticsClient.tagTimeEvent("PQ City List Load",
                        "modelId-" + modelId, "", downloadTime);
        }
    }

    /**
     * Skips all action bar setup when the layout has no app_bar toolbar. The back arrow routes to
     * onBackPressed.
     */
    public void initActionBar() {
        toolbar = (Toolbar) findViewById(R.id.app_bar);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            customView = getLayoutInflater().inflate(R.layout.custom_actionbar, null);
            tvTitle = (TextView) customView.findViewById(R.id.tvTitle);
            tvTitle.setText("Select Location");
            toolbar.addView(customView);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Order matters: setContentView must run before any findViewById, initTypeface before
     * initViews (which applies tfSemiBold), and initViews before the listener setup that uses its
     * views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            modelId = intent.getStringExtra("MODEL_ID");
            position = intent.getIntExtra("POSITION", 0);
            brand_name = intent.getStringExtra("BRAND_NAME");
            model_name = intent.getStringExtra("MODEL_NAME");
            screen_name = intent.getStringExtra("SCREEN_NAME");
            brand_Id = intent.getStringExtra("MAKE_ID");
        }
        setContentView(R.layout.new_city_fragment);
        initActionBar();
        initTypeface();
        initViews();
        initListeners();
        if (position == 3) {
            area_pb.setVisibility(View.GONE);
            handleLocateDealerCitySelection();
            initOnClickListener();
        } else {
            initAreaListeners();
            // With no global city nothing is downloaded yet and the empty form shows at once; the
            // first tap on the city row starts the download.
            if (getGlobalCity() == null) {
                pb.setVisibility(View.GONE);
                llView.setVisibility(View.VISIBLE);
                area_pb.setVisibility(View.GONE);
            } else {
                area_pb.setVisibility(View.GONE);
                downloadStartTime = SystemClock.elapsedRealtime();
                new DownloadPQCityListOperation(modelId, this).downloadData();
            }

            ll_City.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyBoard();
                    area_pb.setVisibility(View.GONE);
                    cityLayoutClicked = true;
                    image.setVisibility(View.GONE);
                    toolbar.setVisibility(View.GONE);

                    // A city already known to have no areas keeps the area row hidden and continue
                    // visible while the city list opens or closes.
                    if (city != null) {
                        if ("false".equalsIgnoreCase(city.getHasAreas())) {
                            ll_Area.setVisibility(View.GONE);
                            button.setVisibility(View.VISIBLE);
                            isAreaVisible = false;
                        }
                    }

                    // Collapsing the open city list restores the toolbar and image only if the
                    // area list isn't open, and brings back the area row if displayCityList hid
                    // it.
                    if (city_hint.getVisibility() == View.VISIBLE) {
                        city_hint.setVisibility(View.GONE);
                        city_drop_down.setRotation(0);
                        if (area_hint.getVisibility() == View.GONE) {
                            image.setVisibility(View.VISIBLE);
                            toolbar.setVisibility(View.VISIBLE);
                        }
                        if (isAreaVisible) {
                            ll_Area.setVisibility(View.VISIBLE);

                            // Continue stays hidden while no area is chosen yet or the area list
                            // is open.
                            if (area_name.getText()
                                    .equals("Select Your Area")
                                    || area_hint.getVisibility() == View.VISIBLE) {
                                button.setVisibility(View.GONE);
                            } else
                                button.setVisibility(View.VISIBLE);

                        }
                    } else {
                        city_drop_down.setRotation(180);

                        // The first tap, or one after a failed download, downloads the list;
                        // onEvent opens it through pqCityEvent.
                        if (pqCityEvent == null || !pqCityEvent.isOperationSuccessful()) {
                            downloadStartTime = SystemClock
                                    .elapsedRealtime();
                            new DownloadPQCityListOperation(modelId,
                                    LocationActivity.this).downloadData();
                        } else {
                            displayCityList();
                        }
                    }
                }
            });

            ll_Area.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyBoard();

                    image.setVisibility(View.GONE);
                    toolbar.setVisibility(View.GONE);
                    // Continue is shown only once an area has been chosen, judged by the row no
                    // longer showing its "Select Your Area" prompt.
                    if (!area_name.getText().equals("Select Your Area"))
                        button.setVisibility(View.VISIBLE);
                    if (area_hint.getVisibility() == View.VISIBLE) {
                        area_hint.setVisibility(View.GONE);
                        area_drop_down.setRotation(0);
                        image.setVisibility(View.VISIBLE);
                        toolbar.setVisibility(View.VISIBLE);
                    } else {
                        area_drop_down.setRotation(180);

                        // The first open, or one after a failed download, downloads the areas for
                        // the selected city, so city must be set. The list is shown from onEvent
                        // case 15.
                        if (pqAreaEvent == null || !pqAreaEvent.isOperationSuccessful()) {
                            area_pb.setVisibility(View.VISIBLE);
                            downloadAreaStartTime = SystemClock
                                    .elapsedRealtime();
                            cityId = city.getCityId();
                            new DownloadPQAreaListOperation(modelId, city.getCityId(),
                                    LocationActivity.this).downloadData();

                        } else
                            displayAreaList();
                    }
                }
            });

            // Copies the local selection to the global one; with no area the local area is cleared
            // instead. Position 1 returns the result and any other position opens the price quote.
            // The analytics label is built afterwards from the just-updated global city and the
            // local area.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set the global city to the local city.
                    if (city != null)
                        setGlobalCity(city);

                    if (area != null)
                        setGlobalArea(area);
                    else
                        setLocalArea(null);

                    // Launch activity.
                    if (position == 1)
                        launchModel();
                    else
                        launchPriceQuote();

                    TagAnalyticsClient.tagEvent(screen_name, "Show On Road Price Clicked",
                            TagAnalyticsClient.generateLabel(brand_name, model_name, getGlobalCity(),
                                    area), 0L);
                }
            });
        }
    }

    /**
     * Both city event types share the pqCityEvent field and handler, so the dealer list and the
     * price quote city list are processed the same way. For areas the handler runs before the time
     * tag is recorded.
     */
    @Override
    public void onEvent(Event event) {
        switch (event.getType()) {
            case Constants.EVENT_DOWNLOAD_PQ_CITY_LIST:
                pqCityEvent = event;
                pb.setVisibility(View.GONE);
                llView.setVisibility(View.VISIBLE);
                // Tag time event.
                tagTime();
                pqCityEvent();
                break;

            case Constants.EVENT_DOWNLOAD_DEALER_CITY_LIST:
                pqCityEvent = event;
                pb.setVisibility(View.GONE);
                llView.setVisibility(View.VISIBLE);
                tagTime();
                pqCityEvent();
                break;

            case Constants.EVENT_DOWNLOAD_PQ_AREA_LIST:
                pqAreaEvent = event;
                pqAreaEvent();
                tagAreaTime();
                break;
        }
    }
}
