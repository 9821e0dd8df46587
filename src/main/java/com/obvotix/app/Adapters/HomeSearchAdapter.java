/*
 * Adapter for a search-suggestion dropdown that merges saved search history with suggestions
 * supplied from outside. History is read from SharedPrefs at construction and again in
 * initAdapter, and updateList stores the latest downloaded set. Each of these then runs the
 * filter. The filter builds a new list on a worker thread and publishResults swaps it into
 * filteredData on the UI thread, which getCount, getItem and getView read. With an empty query the
 * list is the whole history. Otherwise matching history entries come first, followed by downloaded
 * entries not already present.
 */
package com.obvotix.app.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvotix.app.R;
import com.obvotix.app.pojo.HomepageSuggestionPojo.SearchSuggestionSet;
import com.obvotix.app.utils.SharedPrefs;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public class HomeSearchAdapter extends BaseAdapter implements Filterable {

    /**
     * Replaced, not mutated, on each publish, so a view never sees a half-built list.
     */
    private ArrayList<SearchSuggestionSet> filteredData = new ArrayList<>();
    /**
     * Field shared across filter runs. It is cleared at the start of each one and keeps insertion
     * order, with history matches ahead of downloads.
     */
    private LinkedHashSet<SearchSuggestionSet> filteredSet = new LinkedHashSet<>();
    private ItemFilter mFilter;
    private LayoutInflater mInflater;
    private LinkedHashSet<SearchSuggestionSet> historySet;
    private LinkedHashSet<SearchSuggestionSet> downloadedSet;
    private Context mContext;

    public HomeSearchAdapter(Context context) {
        mFilter = new ItemFilter();
        mContext = context;
        mInflater = LayoutInflater.from(context);
        historySet = new LinkedHashSet<>(SharedPrefs.getSuggestionHistory(context, SharedPrefs.PREFS_NAME, "SUGGESTION_HISTORY"));
        // A null constraint takes the empty-query path, so the dropdown first shows the whole
        // history once the filter publishes.
        mFilter.filter(null);
    }

    // True if any word of the query is a prefix of any word of the data
    public boolean addFromHistory(String data, String query) {
        // Case-sensitive, so the filter lowercases both arguments first. For data "classic 350"
        // and query "cla", "classic".startsWith("cla") returns true. A query with leading spaces
        // splits into an empty first word, which matches any data.
        String[] wordsInTemplate = data.split("\\s+");
        String[] queryWords = query.split("\\s+");
        for (String qWord : queryWords) {
            for (String tWord : wordsInTemplate) {
                if (tWord.startsWith(qWord)) return true;
            }
        }
        return false;
    }

    @Override
    public int getCount() {
        return filteredData.size();
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    /**
     * Returns the current list object. A later publish replaces it, so a held reference goes
     * stale.
     */
    public ArrayList<SearchSuggestionSet> getFilteredData() {
        return filteredData;
    }

    @Override
    public Object getItem(int position) {
        return filteredData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever the filtered list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, and the holder is stored in the tag so recycled rows skip
            // the lookups.
            convertView = mInflater.inflate(R.layout.suggestion_drop_down, null);
            holder = new ViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.text);
            holder.image_history = (ImageView) convertView.findViewById(R.id.icon_history);
            holder.image_search = (ImageView) convertView.findViewById(R.id.icon_search);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Guards against a position beyond the current list. In that case a recycled row keeps its
        // previous text.
        if (filteredData.size() > position) {
            SearchSuggestionSet item = filteredData.get(position);
            holder.text.setText(item.getText());
            // History entries show the history icon and hide the search icon. Other entries do the
            // reverse, and INVISIBLE keeps the icon's space in both cases.
            if (item.getIsHistory()) {
                holder.image_history.setVisibility(View.VISIBLE);
                holder.image_search.setVisibility(View.INVISIBLE);
            } else {
                holder.image_history.setVisibility(View.INVISIBLE);
                holder.image_search.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    public void initAdapter() {
        // Drops earlier downloads so that the refilter shows history only, re-read from
        // SharedPrefs.
        downloadedSet = null;
        historySet = new LinkedHashSet<>(SharedPrefs.getSuggestionHistory(mContext, SharedPrefs.PREFS_NAME, "SUGGESTION_HISTORY"));
        mFilter.filter(null);
    }

    public void updateList(LinkedHashSet<SearchSuggestionSet> downloaded, String query) {
        // Stored before filtering, since performFiltering reads downloadedSet when it runs.
        downloadedSet = downloaded;
        mFilter.filter(query);
    }

    static class ViewHolder {
        ImageView image_history;
        ImageView image_search;
        TextView text;
    }

    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A new list is filled here, off the UI thread; the adapter keeps reading filteredData
            // until publishResults swaps the list in on the UI thread.
            ArrayList<SearchSuggestionSet> list = new ArrayList<>();
            synchronized (results) {
                // Cleared on each run so that matches from an earlier query do not carry over.
                filteredSet.clear();
                if (constraint != null && constraint.toString().length() > 0) {
                    String queryLowercase = constraint.toString().toLowerCase();
                    // Only history entries with a word starting with a query word are kept. "cla"
                    // keeps "Classic 350" but not "Bullet".
                    if (historySet != null && historySet.size() > 0) {
                        for (SearchSuggestionSet item : historySet) {
                            String data = item.getText().toLowerCase();
                            if (addFromHistory(data, queryLowercase))
                                filteredSet.add(item);
                        }
                    }
                    if (downloadedSet != null) {
                        // All downloaded entries are added without matching. Any entry equal to
                        // one already added from history is not added again.
                        filteredSet.addAll(downloadedSet);
                    }
                    list.addAll(filteredSet);
                } else if (historySet != null && historySet.size() > 0) {
                    list.addAll(historySet);
                }
                results.values = list;
                results.count = list.size();
                return results;
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            synchronized (results) {
                // Only a non-null result replaces the list, and notifyDataSetChanged redraws the
                // dropdown from it.
                if (results.values != null) {
                    filteredData = (ArrayList<SearchSuggestionSet>) results.values;
                    notifyDataSetChanged();
                }
            }
        }
    }


}
