package com.obvotix.app.Adapters.CompareAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.obvotix.app.R;
import com.obvotix.app.pojo.SingleChoicePojo.ModelList;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists models by name and narrows them with a case-insensitive substring filter. Rows come from
 * filteredData, not from the list given to the constructor.
 */
public class SearchModelAdapter extends BaseAdapter implements Filterable{

    private Context mContext;
    private LayoutInflater mInflater;
    private List<ModelList> originalData = null;
    /**
     * Starts empty, so getCount is 0 and nothing shows until the filter publishes results or
     * setFilteredData is called.
     */
    private List<ModelList> filteredData = new ArrayList<ModelList>();
    private ItemFilter mFilter = new ItemFilter();

    public SearchModelAdapter(Context context, List<ModelList> data) {
        mContext = context;
        originalData = data;
        mInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return filteredData.size();
    }

    public List<ModelList> getFilteredData() {
        return filteredData;
    }

    public void setFilteredData(List<ModelList> items) {
        this.filteredData = items;
    }

    public Object getItem(int position) {
        return filteredData.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A ViewHolder keeps references to children views to avoid unneccessary calls
        // to findViewById() on each row.
        ViewHolder holder;

        // When convertView is not null, we can reuse it directly, there is no need
        // to reinflate it. We only inflate a new View when the convertView supplied
        // by ListView is null.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item, null);

            // Creates a ViewHolder and stores a reference to the child view
            // we want to bind data to.
            holder = new ViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.text);

            convertView.setTag(holder);
        } else {
            // Get the ViewHolder back to get fast access to the TextView.
            holder = (ViewHolder) convertView.getTag();
        }

        holder.text.setText(filteredData.get(position).getModelName());
        return convertView;
    }

    static class ViewHolder {
        TextView text;
    }

    public Filter getFilter() {
        return mFilter;
    }

    private class ItemFilter extends Filter {

        /**
         * Filter runs this off the UI thread and hands the result to publishResults on the UI
         * thread.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            String filterString = constraint != null ? constraint.toString().toLowerCase() : "";
            FilterResults results = new FilterResults();

            // A null or empty constraint returns originalData itself rather than a copy, so
            // filteredData then shares the caller's list.
            if (constraint == null || constraint.toString().length() <= 0) {

                // Reset Results with Unfiltered List
                synchronized (this) {
                    results.values = originalData;
                    results.count = originalData.size();
                }
                return results;

            } else { // Filter Results

                String filterableString;
                final ArrayList<ModelList> nlist = new ArrayList<ModelList>();
                for (int i = 0; i < originalData.size() ; i++) {
                    filterableString = originalData.get(i).getModelName();

                    // Both sides are lowercased, so "pul" matches "Pulsar 150" at any position.
                    // Every model name must be non-null or this throws.
                    if (filterableString.toLowerCase().contains(filterString))
                        nlist.add(originalData.get(i));
                }
                results.values = nlist;
                results.count = nlist.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Null values leave the current rows unchanged.
            if (results.values !=  null) {
                filteredData = (List<ModelList>) results.values;
                notifyDataSetChanged();
            }
        }
    }
}
