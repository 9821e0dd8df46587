/*
 * Each grid cell is a vertical LinearLayout built in code, holding a fixed-size logo and a centred
 * name below it. The cell's views are created once and then recycled through a ViewHolder stored
 * as the cell's tag. getCount, getItem and getView all read the list passed to the constructor,
 * which is kept by reference and never copied, so the owner's later edits to that list are what
 * the grid shows. Every bind sets both the name and the logo request, so nothing from a recycled
 * cell's earlier make carries over.
 */
package com.obvotix.app.Adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvotix.app.R;
import com.obvotix.app.pojo.NewBikelandingBrandPojo.NewMakesList;
import com.obvotix.app.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Grid cells of the Discover → Brand tab: the make's logo (hostUrl + logoUrl) over its name. The
 * cell is built in code, as no layout exists for it. Rows come from the list the fragment owns.
 */
public class AdapterNewBikeMakes extends BaseAdapter {

    private Context mContext;
    /**
     * The same list object the caller passed in, read on every call, so its size is the cell count
     * at each moment.
     */
    private ArrayList<NewMakesList> mMakes;

    public AdapterNewBikeMakes(Context context, ArrayList<NewMakesList> makes) {
        mContext = context;
        mMakes = makes;
    }

    @Override
    public int getCount() {
        return mMakes.size();
    }

    @Override
    public Object getItem(int position) {
        return mMakes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // There are no stable ids, so a make's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a cell with no recycled view builds its views. Anything set in this branch must be
        // the same for every position, because a recycled cell skips it.
        if (convertView == null) {
            LinearLayout cell = new LinearLayout(mContext);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            // The 8 dp padding is converted to pixels once per new cell and applied to all four
            // sides.
            int padding = Utils.dpToPx(8);
            cell.setPadding(padding, padding, padding, padding);

            holder = new ViewHolder();
            holder.logo = new ImageView(mContext);
            holder.logo.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The logo always gets a 72 by 48 dp box whatever the image size, and FIT_CENTER
            // scales the image inside it without cropping, so cells line up in the grid.
            cell.addView(holder.logo, new LinearLayout.LayoutParams(Utils.dpToPx(72), Utils.dpToPx(48)));
            holder.name = new TextView(mContext);
            holder.name.setGravity(Gravity.CENTER);
            cell.addView(holder.name);

            // The views have no ids, so the tag holding the holder is the only way back to them
            // when the cell is recycled.
            cell.setTag(holder);
            convertView = cell;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both fields are rebound on every call. Picasso's placeholder shows until the new logo
        // loads, and loading into the same ImageView supersedes its earlier request, so a recycled
        // cell cannot end up with the previous make's logo.
        NewMakesList make = mMakes.get(position);
        holder.name.setText(make.getMakeName());
        Picasso.with(mContext).load(make.getHostUrl() + make.getLogoUrl()).placeholder(R.drawable.placeholder_image).into(holder.logo);
        return convertView;
    }

    /**
     * Holds the two views of one built cell so a rebind can reach them without searching the tree.
     */
    static class ViewHolder {
        ImageView logo;
        TextView name;
    }
}
