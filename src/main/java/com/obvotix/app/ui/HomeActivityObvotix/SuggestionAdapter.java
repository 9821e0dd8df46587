/*
 * Feeds an AutoCompleteTextView with place suggestions that are fetched over the network or read
 * from saved search history. The rows come from the adapter's own suggestions list rather than
 * ArrayAdapter's storage, so getCount, getItem and both view methods read from that list. Each
 * filtering pass creates an AutoSuggestionParser with this adapter as its listener. Its result
 * comes back through onEvent, which refills suggestions and then forwards the same event to the
 * screen's onCallbackReceived. historyCall picks the row style, and dataUpdated links the
 * asynchronous reply to the next filter pass.
 */
package com.obvotix.app.ui.HomeActivityObvotix;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvotix.app.Constants;
import com.obvotix.app.R;
import com.obvotix.app.event.Event;
import com.obvotix.app.event.EventListener;
import com.obvotix.app.pojo.HomepageSuggestionPojo.SearchSuggestionList;
import com.obvotix.app.utils.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

public class SuggestionAdapter extends ArrayAdapter<String> implements
        Filterable, EventListener {

    protected static final String TAG = "SuggestionAdapter";
    private final String nameFilter;
    /**
     * Backs every row. Each network result or history load replaces it by clearing and refilling
     * it, and it is never filtered in place.
     */
    private List<String> suggestions = new ArrayList<String>();
    /**
     * Set when a network result has been loaded and cleared by publishResults. While it is true, a
     * filter pass sends no new request.
     */
    private boolean dataUpdated = false;
    private ProgressBar mPbarAutoSearch;
    private String source_Id;
    /**
     * True only after getSearchHistory has loaded a non-null history. Each network result resets
     * it to false.
     */
    boolean historyCall = false;
    TextView textView;
    ImageView imageView;
    private SharedPrefs sharedPrefs = new SharedPrefs();
    private onCallbackReceived mlistener;
    CardView resultNotFount;

    /**
     * Implemented by the screen that owns the field. It receives each suggestion event after the
     * adapter has refreshed its own list.
     */
    public interface onCallbackReceived {
        void onSearchMakeResult(Event event);
    }

    public SuggestionAdapter(Activity context, String nameFilter,
                             String source_Id, onCallbackReceived callbackReceived, ProgressBar mPbarAutoSearch,
                             CardView resultNotFount) {
        super(context, android.R.layout.simple_selectable_list_item);
        this.nameFilter = nameFilter;
        this.source_Id = source_Id;
        this.mlistener = callbackReceived;
        this.mPbarAutoSearch = mPbarAutoSearch;
        this.resultNotFount = resultNotFount;
    }

    /**
     * Network rows use the same layout as history rows but keep the icon INVISIBLE rather than
     * GONE, so the text stays in the same place.
     */
    private View initView(int position, View convertView) {
        View view;
        if (convertView == null) {
            view = View.inflate(getContext(),
                    R.layout.home_search_drop_down_item, null);
        } else {
            view = convertView;
        }
        textView = (TextView) view.findViewById(R.id.text1);
        imageView = (ImageView) view.findViewById(R.id.icon);
        imageView.setVisibility(View.INVISIBLE);

        textView.setText(getItem(position));

        return view;
    }


    /**
     * Matches initView except that the icon is shown, which sets history rows apart from network
     * rows.
     */
    private View initViewHistory(int position, View convertView) {
        View view;
        if (convertView == null) {
            view = View.inflate(getContext(),
                    R.layout.home_search_drop_down_item, null);
        } else {
            view = convertView;
        }
        textView = (TextView) view.findViewById(R.id.text1);
        imageView = (ImageView) view.findViewById(R.id.icon);
        imageView.setVisibility(View.VISIBLE);

        textView.setText(getItem(position));

        return view;
    }


    /**
     * Copies each suggestion's text in order, so row i matches element i of the event data that
     * the screen's click listener indexes. Setting dataUpdated lets the next filter pass publish
     * this list instead of sending another request.
     */
    private void onSearchMakeResult(Event event) {
        if (event.hasOperationError()) {
            // Errors are not shown in the suggestion list
        } else if (!event.isOperationFailed()) {
            suggestions.clear();
            dataUpdated = true;
            ArrayList<SearchSuggestionList> listdata = (ArrayList<SearchSuggestionList>) event.getData();
            historyCall = false;
            for (int i = 0; i < listdata.size(); i++) {
                suggestions.add(listdata.get(i).getText());
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return suggestions.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return (historyCall) ? initViewHistory(position, convertView) : initView(
                position, convertView);
    }

    /**
     * A new Filter, and with it a new parser for each pass, is built on every call.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence arg) {
                FilterResults filterResults = new FilterResults();
                AutoSuggestionParser autoSuggestionParser = new AutoSuggestionParser(
                        source_Id, SuggestionAdapter.this, mPbarAutoSearch, resultNotFount);
                if (arg != null) {
                    // Example: typing "p" sends a request and publishes nothing. When the reply
                    // arrives it sets dataUpdated, so typing "pu" sends no request and publishes
                    // the list loaded for "p". That pass clears the flag, so typing "pun" requests
                    // again.
                    if (!dataUpdated)
                        autoSuggestionParser.requestSuggestions(arg
                                .toString());
                    filterResults.values = suggestions;
                    filterResults.count = suggestions.size();
                } else {
                    // With no constraint, the progress bar and not-found card are hidden and the
                    // list view told, all on the main thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            mPbarAutoSearch.setVisibility(View.INVISIBLE);
                            resultNotFount.setVisibility(View.GONE);
                            notifyDataSetChanged();
                        }
                    });
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence keyWord,
                                          FilterResults results) {
                // Acts only on the pass after a network result. A non-empty result refreshes the
                // rows, an empty one invalidates them, and the flag is then cleared so the next
                // pass requests again.
                if (dataUpdated) {
                    if (results != null && results.count > 0) {
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                    dataUpdated = false;
                }
            }
        };
    }

    @Override
    public String getItem(int position) {
        return suggestions.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return (historyCall) ? initViewHistory(position, convertView) : initView(
                position, convertView);
    }

    /**
     * Only the suggestion-list event type is handled, and any other type is ignored. The adapter
     * updates itself before the screen's callback runs, so both work from the same result.
     */
    @Override
    public void onEvent(Event event) {
        switch (event.getType()) {
            case Constants.EVENT_DOWNLOAD_SEARCH_MAKES_LIST:
                onSearchMakeResult(event);
                mlistener.onSearchMakeResult(event);
                break;
        }
    }

    /**
     * Shows saved history in place of network results. It reads the HOME_SEARCH_HISTORY entry,
     * keeps each item's text and sets historyCall so rows show the icon. If nothing is saved, the
     * list is left empty. The progress bar is hidden through the main looper, like in the parser.
     */
    public void getSearchHistory() {

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mPbarAutoSearch.setVisibility(View.INVISIBLE);
            }
        });
        ArrayList<SearchSuggestionList> history = sharedPrefs.getSearchHistory(getContext(), SharedPrefs.HOME_SEARCH_HISTORY, "NAME");
        suggestions.clear();
        if (history != null) {
            for (int i = 0; i < history.size(); i++) {
                suggestions.add(history.get(i).getText());
            }
            historyCall = true;
        } else {
            historyCall = false;
        }
        notifyDataSetChanged();
    }

}
