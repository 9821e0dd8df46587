/*
 * Runs the search screen. Each non-blank edit that does not end in a space sends the trimmed query
 * through one DownloadBikeSuggestionOperation. onEvent receives the result, hides the progress
 * bar, and either fills the adapter or shows the no-result text. Tapping a suggestion that has a
 * payload removes the input listeners, opens the brand or model screen, stores the suggestion in
 * history and presses back after 250 ms. mAct is set in onCreateView and cleared in onDestroyView,
 * so the delayed back presses and the error toast check it first.
 */
package com.obvotix.app.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obvotix.app.Adapters.HomeSearchAdapter;
import com.obvotix.app.Constants;
import com.obvotix.app.R;
import com.obvotix.app.analytics.TagAnalyticsClient;
import com.obvotix.app.event.Event;
import com.obvotix.app.event.EventListener;
import com.obvotix.app.operation.DownloadBikeSuggestionOperation;
import com.obvotix.app.pojo.HomepageSuggestionPojo.Payload;
import com.obvotix.app.pojo.HomepageSuggestionPojo.SearchSuggestionSet;
import com.obvotix.app.pojo.HomepageSuggestionPojo.SuggestionSet;
import com.obvotix.app.ui.BrandActivity;
import com.obvotix.app.ui.HomeActivityObvotix.ObvotixHomeActivity;
import com.obvotix.app.ui.Model.ModelActivity;
import com.obvotix.app.utils.SharedPrefs;
import com.crashlytics.android.Crashlytics;

import java.lang.reflect.Field;

public class HomeSearchFragment extends Fragment implements EventListener {

    // variable internals
    private ListView lv;
    /**
     * Created on the first query with this fragment as listener and reused for every later one;
     * results come back through onEvent.
     */
    private DownloadBikeSuggestionOperation operation;
    private View fragmentView;
    private EditText edit_text;
    private ProgressBar progress_bar;
    private TextView tv_no_result;
    private ImageView back_arrow;
    private HomeSearchAdapter homeSearchAdapter;
    private Activity mAct;
    /**
     * Kept so onListItemClick can remove this same watcher.
     */
    private TextWatcher textWatcher;

    public HomeSearchFragment() {
        // Required empty public constructor
    }

    private void filterData(String query) {

        // Stays visible until onEvent handles the response.
        progress_bar.setVisibility(View.VISIBLE);
        if (operation == null) {
            operation = new DownloadBikeSuggestionOperation(this);
        }
        operation.downloadData(query);

    }

    private void onListItemClick(int position) {

        // A suggestion without a payload leads nowhere, so the tap is ignored and the search
        // stays usable.
        if (((SearchSuggestionSet) homeSearchAdapter.getItem(position)).getPayload() == null) {
            return;
        }
        // Listeners are dropped before the setText below. Filling in the suggestion text then
        // starts no new search, and no further tap or back-arrow press is handled while the screen
        // closes.
        back_arrow.setOnClickListener(null);
        lv.setOnItemClickListener(null);
        edit_text.removeTextChangedListener(textWatcher);
        edit_text.setCursorVisible(false);

        hideKeyBoard();
        // Read before setText; the analytics label pairs it with the field's text once the chosen
        // suggestion is filled in.
        Editable text = edit_text.getText();

        SearchSuggestionSet setItem = (SearchSuggestionSet) homeSearchAdapter.getItem(position);
        Payload payload = setItem.getPayload();
        if (payload != null) {
            edit_text.setText(setItem.getText());

            TagAnalyticsClient.tagEvent(
                    "Home Screen",
                    "Search Keyword Present in Autosuggest"
                    , TagAnalyticsClient.generateLabelSearch(text.toString(), edit_text.getText().toString()), 0);

            Intent intent;
            // A model id of "0" opens the brand screen and any other opens the model screen; both
            // receive the make and model ids.
            if (payload.getModelId().equals("0"))
                intent = new Intent(mAct, BrandActivity.class);
            else
                intent = new Intent(mAct, ModelActivity.class);

            intent.putExtra("MAKE_ID", payload.getMakeId());
            intent.putExtra("MODEL_ID", payload.getModelId());
            startActivity(intent);

            // The item is marked as history before being stored under the SUGGESTION_HISTORY key
            // in shared preferences.
            setItem.setIsHistory(true);
            SharedPrefs.addToSuggestionHistory(mAct, SharedPrefs.PREFS_NAME, "SUGGESTION_HISTORY", setItem);
            // Back is pressed 250 ms after the next screen starts; if the view was destroyed by
            // then, mAct is null and the press is skipped.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mAct != null) {
                        mAct.onBackPressed();
                    }
                }
            }, 250);
        }

    }

    /**
     * Logs the typed text as a keyword with no suggestion.
     */
    private void startTrack() {

        TagAnalyticsClient.tagEvent(
                "Home Screen",
                "Search Keyword not Present in Autosuggest"
                , edit_text.getText().toString(), 0);
    }

    public void hideKeyBoard() {
        // Hiding needs the focused view's window token; with no focused view, nothing is hidden.
        if (mAct.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) mAct.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mAct.getCurrentFocus().getWindowToken(), 0);
        }

    }

    public void hideList() {
        tv_no_result.setVisibility(View.VISIBLE);
        lv.setVisibility(View.GONE);
    }

    public void initViews() {
        lv = (ListView) fragmentView.findViewById(R.id.lv_search);
        edit_text = (EditText) fragmentView.findViewById(R.id.edit_text);
        progress_bar = (ProgressBar) fragmentView.findViewById(R.id.progress_bar);
        tv_no_result = (TextView) fragmentView.findViewById(R.id.tv_no_result);
        back_arrow = (ImageView) fragmentView.findViewById(R.id.back_arrow);

        edit_text.requestFocus();

        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // Blank text shows the list again and resets the adapter through initAdapter, and
                // any exception there is recorded to Crashlytics as a keyed string. Text ending in
                // a space sends no request.
                if (text.trim().length() == 0) {
                    showList();
                    try {
                        homeSearchAdapter.initAdapter();
                    } catch (Exception ex) {
                        Crashlytics.setString("HomeSearchFragment initAdapter: " + text, Log.getStackTraceString(ex));
                    }
                } else if (!text.endsWith(" "))
                    filterData(s.toString().trim());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        edit_text.addTextChangedListener(textWatcher);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                onListItemClick(position);
            }
        });

        homeSearchAdapter = new HomeSearchAdapter(mAct);
        lv.setAdapter(homeSearchAdapter);

        back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hideKeyBoard();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mAct != null) {
                            mAct.onBackPressed();
                        }
                    }
                }, 250);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the delayed back presses and the error toast can tell the view is gone.
        mAct = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Sets the support Fragment's private mChildFragmentManager field to null by
            // reflection after detach. If the field is missing or not accessible, the failure is
            // rethrown as a RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }

    }

    @Override
    public void onEvent(Event e) {

        switch (e.getType()) {

            // Handles only the suggestion event. An empty result and a 404 are both logged as a
            // keyword missing from autosuggest and show the no-result text, unless the box was
            // cleared meanwhile.
            case Constants.EVENT_DOWNLOAD_SEARCH_MAKES_LIST:
                // Hidden whatever the outcome, since the request has finished.
                progress_bar.setVisibility(View.INVISIBLE);

                if (e.isOperationSuccessful()) {
                    SuggestionSet respModel = (SuggestionSet) e.getData();
                    if (respModel.getSuggestionSet().size() == 0) {
                        if (edit_text.getText().toString().trim().length() > 0) {
                            startTrack();
                            hideList();
                        }
                    } else {

                        // A result arriving after the box was cleared is dropped, so it does not
                        // replace the list restored by initAdapter.
                        if (edit_text.getText().toString().trim().length() > 0) {
                            showList();
                            try {
                                homeSearchAdapter.updateList(respModel.getSuggestionSet(), respModel.getQuery());
                            } catch (Exception ex) {
                                Crashlytics.setString("HomeSearchFragment updateList: " + edit_text.getText().toString(), Log.getStackTraceString(ex));
                            }
                        }
                    }
                } else {
                    if (e.getResponseCode() == 404) {
                        if (edit_text.getText().toString().trim().length() > 0) {
                            startTrack();
                            hideList();
                        }
                    } else {
                        // The error text comes from the host, which must be a
                        // ObvotixHomeActivity.
                        if (mAct != null)
                            Toast.makeText(mAct, ((ObvotixHomeActivity) mAct).getErrorString(e.getError()), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }

    // hides the keyboard when the fragment is paused
    @Override
    public void onPause() {
        super.onPause();
        hideKeyBoard();
    }

    @Override
    public void onResume() {
        super.onResume();
        showInputMethod();

    }

    /**
     * Writes nothing to outState and does not call super, so no state is saved for this fragment.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    public void showInputMethod() {
        // Uses getActivity() rather than mAct and forces the keyboard open on every resume,
        // alongside the focus requested in initViews.
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        fragmentView = inflater.inflate(R.layout.fragment_home_search, container, false);
        // mAct must be set before initViews, which builds the adapter with it.
        mAct = getActivity();
        // initialize the view's
        initViews();

        return fragmentView;
    }

    public void showList() {
        tv_no_result.setVisibility(View.GONE);
        lv.setVisibility(View.VISIBLE);

    }

}
