/*
 * Lets the user pick a city by typing into an auto-complete field whose suggestions come from
 * SuggestionAdapter. The adapter fetches matches with source id "3" and, after each result, calls
 * back into onSearchMakeResult. That callback installs the item click, which stores the chosen
 * city as the global city and closes the screen. Opening and closing use paired slide animations,
 * and the keyboard is hidden when the screen resumes and when it is left.
 */
package com.obvotix.app.ui.HomeActivityObvotix;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.obvotix.app.R;
import com.obvotix.app.event.Event;
import com.obvotix.app.pojo.HomepageSuggestionPojo.SearchSuggestionList;
import com.obvotix.app.pojo.PQCity;
import com.obvotix.app.ui.ObvotixBaseActivity;

import java.util.ArrayList;

public class ActivityHomeSelectCity extends ObvotixBaseActivity
        implements
        SuggestionAdapter.onCallbackReceived {

    /**
     * Passed through SuggestionAdapter to AutoSuggestionParser, where it becomes the source
     * parameter of every suggestion request.
     */
    private final
    String source_Id = "3";
    AutoCompleteTextView et_search;
    /**
     * A single instance is reused: each selection overwrites its id and name before it is passed
     * to setGlobalCity.
     */
    PQCity pqCity = new PQCity();
    ProgressBar mPbarAutoSearch;
    CardView resultNotFount;
    private String TAG = ActivityHomeSelectCity.class.getSimpleName();
    private ImageView iv_cancel;
    private SuggestionAdapter adapter;
    String text;

    private void initViews() {

        resultNotFount = (CardView) findViewById(R.id.resultNotFount);
        et_search = (AutoCompleteTextView) findViewById(R.id.et_search);
        iv_cancel = (ImageView) findViewById(R.id.iv_cancel);
        mPbarAutoSearch = (ProgressBar) findViewById(R.id.mPbarAutoSearch);
        iv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    /**
     * The keyboard is dismissed through the focused view's window token, so nothing happens when
     * no view has focus.
     */
    public void hideKeyBoard() {
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * The right-hand slide set after super.onBackPressed mirrors the left-hand slide used in
     * onCreate, so the screen leaves the way it came in.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hideKeyBoard();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    /**
     * The adapter must exist before setThreshold and setText, because the field hands typed text
     * to it for filtering. A threshold of 1 starts suggestions from the first character. An
     * existing global city is shown as the starting text.
     */
    @Override
    protected void onCreate(Bundle savedinstancestate) {
        super.onCreate(savedinstancestate);
        setContentView(R.layout.activity_home_page_select_city);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        initViews();
        adapter = new SuggestionAdapter(this, et_search.getText().toString(),
                source_Id, this, mPbarAutoSearch, resultNotFount);
        et_search.setAdapter(adapter);
        et_search.setThreshold(1);
        if (getGlobalCity() != null) {
            String cityName = getGlobalCity().getCityName();
            et_search.setText(cityName);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        et_search.setTextColor(getResources().getColor(R.color.color_4d5057));
        et_search.clearFocus();
        hideKeyBoard();
    }

    /**
     * SuggestionAdapter calls this after loading a result into its own list. Errors show a toast.
     * Otherwise the click listener is replaced so it captures this exact result, which keeps click
     * positions aligned with the rows the adapter just built from the same list.
     */
    @Override
    public void onSearchMakeResult(Event event) {

        if (event.hasOperationError()) {
            Toast.makeText(this, getErrorString(event.getError()), Toast.LENGTH_SHORT).show();
        } else if (!event.isOperationFailed()) {
            final ArrayList<SearchSuggestionList> suggestionList = (ArrayList<SearchSuggestionList>) event
                    .getData();
            et_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // The city name is the part of the suggestion before the first comma
                    text = suggestionList.get(position).getText()
                            .split(",")[0];
                    et_search.setText(text);
                    // Example: a suggestion with the text "Pune, Maharashtra" stores the name
                    // "Pune" together with the city id from that suggestion's payload.
                    pqCity.setCityId(suggestionList.get(position).getPayload().getCityId());
                    pqCity.setCityName(text);

                    setGlobalCity(pqCity);
                    hideKeyBoard();
                    onBackPressed();
                }
            });
        }
    }

}
