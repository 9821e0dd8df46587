/*
 * Offers PQCity names as a filterable list. originalData holds every city, ItemFilter computes the
 * matches off the UI thread, and publishResults installs them as filteredData for getCount,
 * getItem and getView. Because filteredData begins empty, the list stays empty until a filter pass
 * or setFilteredData supplies rows.
 */
package com.obvotix.app.Adapters.ModelAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.obvotix.app.R;
import com.obvotix.app.pojo.PQCity;

import java.util.ArrayList;
import java.util.List;

public class SearchCityAdapter extends BaseAdapter implements Filterable {


    private List<PQCity> originalData;
    private List<PQCity> filteredData = new ArrayList<PQCity>();
    private ItemFilter mFilter = new ItemFilter();
    private LayoutInflater mInflater;
    private Context mContext;
    public SearchCityAdapter(Context context, List<PQCity> list) {
        mContext = context;
        originalData = list;
        mInflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return filteredData.size();
    }
    @Override
    public Filter getFilter() {
        return mFilter;
    }
    public List<PQCity> getFilteredData() {
        // Gives the caller the list currently on screen, so an item picked at a position can be
        // looked up here.
        return filteredData;
    }
    @Override
    public Object getItem(int position) {
        return filteredData.get(position);
    }
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so it is stable only while the filtered list is
        // unchanged.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated only when there is no view to recycle; otherwise the holder
        // comes from its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item, null);
            holder = new ViewHolder();
            holder.text = (TextView)convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder  = (ViewHolder) convertView.getTag();
        }
        holder.text.setText(filteredData.get(position).getCityName());
        return convertView;
    }
    public void setCity(List<PQCity> list) {
        // Filtering is not re-run, so the new cities appear only after the next filter call.
        originalData = list;
    }

    public void setFilteredData(List<PQCity> filteredData) {
        this.filteredData = filteredData;
    }
    static class ViewHolder {
        TextView text;
    }
    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Matching is a case-insensitive substring test, e.g. "del" matches a city named "New
            // Delhi".
            String filterString = constraint != null ? constraint.toString().toLowerCase() : "";
            FilterResults results = new FilterResults();
            if (constraint != null && constraint.toString().length() > 0) {
                List<PQCity> list = new ArrayList<PQCity>();
                for(int i = 0; i< originalData.size(); i++) {
                    String filterableString = originalData.get(i).getCityName();
                    if (filterableString.toLowerCase().contains(filterString)) {
                        list.add(originalData.get(i));
                    }
                }
                results.values = list;
                results.count = list.size();
            } else {
                // With no query the whole original list is returned as is, so every city is shown.
                synchronized(this) {
                    results.values = originalData;
                    results.count = originalData.size();
                }
            }
            return results;
        }
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // publishResults runs on the UI thread, so the adapter's list is replaced only there,
            // before notifying.
            if (results.values != null) {
                filteredData = (List<PQCity>) results.values;
                notifyDataSetChanged();
            }

        }
    }
}
