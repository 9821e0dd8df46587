/*
 * Binds an array of dealer records to list rows, each showing a name, the first address line,
 * contact numbers, an email, a directions link and an offers button for featured dealers. The
 * constructor stores the city and brand context and loads two typefaces. The array arrives later
 * through setDealersList, which triggers a redraw; until then getCount reports zero rows. getView
 * reuses a ViewHolder per row and sets visibility and listeners on each bind. Click handlers
 * capture the row position and read dealersList when clicked, so they see whatever array is
 * current at that moment.
 */
package com.obvotix.app.Adapters.LocateDealerDetailAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvotix.app.GlobalC;
import com.obvotix.app.R;
import com.obvotix.app.analytics.TagAnalyticsClient;
import com.obvotix.app.pojo.LocateDealerDetailPojo.Dealers;
import com.obvotix.app.ui.ActivityAvailOffers;
import com.obvotix.app.utils.Resources;
import com.obvotix.app.utils.Utils;

public class LocateDealerDetailAdapter extends BaseAdapter{


    /**
     * Null until setDealersList is called; getCount treats null as empty, but getItem and getView
     * index it directly.
     */
    private Dealers[] dealersList;
    private Context mContext;
    /**
     * Used only as extras for the offers screen and in the analytics label, not for the row
     * contents.
     */
    private String cityId,brand,cityName;
    /**
     * Loaded once in the constructor and applied only when a row view is first inflated, not on
     * recycled rows.
     */
    private Typeface tfRegular, tfSemibold;

    public LocateDealerDetailAdapter(Context ctx, String cityId, String brand, String cityName) {
        this.mContext = ctx;
        this.cityId = cityId;
        this.brand = brand;
        this.cityName = cityName;
        initTypeface();
    }

    /**
     * Relies on mContext already being set, which the constructor's order of assignments ensures.
     */
    private void initTypeface() {
        tfRegular = Resources.getTypeface(mContext, GlobalC.FONT_OPENSANS_REGULAR);
        tfSemibold = Resources.getTypeface(mContext, GlobalC.FONT_OPENSANS_SEMI_BOLD);
    }

    @Override
    public int getCount() {
        return dealersList != null ? dealersList.length : 0;
    }

    @Override
    public Object getItem(int position) {
        // No bounds or null check, so callers must stay below getCount().
        return dealersList[position];
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell dealers apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        final ViewHolder holder;
        // Child views are looked up and fonts applied only when a row is first inflated; a
        // recycled row gets its holder back from its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dealer_detail_layout, null);
            holder = new ViewHolder();
            holder.dealer_name = (TextView) convertView.findViewById(R.id.dealer_name);
            holder.dealer_address = (TextView) convertView.findViewById(R.id.direction_text);
            holder.dial_numbers = (TextView) convertView.findViewById(R.id.dial_numbers);
            holder.dial_image = (ImageView) convertView.findViewById(R.id.dial_image);
            holder.direction_image = (ImageView) convertView.findViewById(R.id.direction_icon);
            holder.email_image = (ImageView) convertView.findViewById(R.id.email_image);
            holder.callButton = (RelativeLayout) convertView.findViewById(R.id.callButton);
            holder.offersButton = (TextView)convertView.findViewById(R.id.offersButton);
            holder.email_text = (TextView) convertView.findViewById(R.id.email_text);
            holder.adress_layout = (LinearLayout) convertView.findViewById(R.id.adress_layout);
            holder.get_direction = (TextView) convertView.findViewById(R.id.get_direction);
            holder.dial_layout = (LinearLayout) convertView.findViewById(R.id.dial_layout);
            holder.email_layout = (LinearLayout) convertView.findViewById(R.id.email_layout);
            holder.callText = (TextView) convertView.findViewById(R.id.call_text);

            holder.dealer_address.setTypeface(tfSemibold);
            holder.email_text.setTypeface(tfSemibold);
            holder.dial_numbers.setTypeface(tfSemibold);
            holder.offersButton.setTypeface(tfSemibold);
            holder.callText.setTypeface(tfSemibold);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null entry skips all binding below, so a recycled row keeps the previous dealer's
        // contents.
        if(dealersList[position] != null){
            // An empty or null name clears the text, so a recycled row does not keep the last
            // dealer's name.
            if(dealersList[position].getName() != null && !dealersList[position].getName().isEmpty()){
                holder.dealer_name.setText(dealersList[position].getName());
            }else{
                holder.dealer_name.setText("");
            }
            if(dealersList[position].getAddress() != null && !dealersList[position].getAddress().isEmpty()){
                holder.adress_layout.setVisibility(View.VISIBLE);
                // Only the text before the first newline is shown, while the long press copies the
                // full address; "12 Main Rd\nNear Park" displays "12 Main Rd".
                String[] address_array = dealersList[position].getAddress().split("\\n");
                holder.dealer_address.setText(address_array[0]);
                holder.dealer_address.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        Utils.copyTextOnLongPress(mContext,dealersList[position].getAddress(),"Address copied");
                        return true;
                    }
                });
            }else{
                holder.adress_layout.setVisibility(View.GONE);
            }

            // The equalsIgnoreCase("") test repeats the isEmpty check before it.
            if(dealersList[position].getContactNo() != null && !dealersList[position].getContactNo().isEmpty() && !dealersList[position].getContactNo().equalsIgnoreCase("")){
                holder.dial_layout.setVisibility(View.VISIBLE);
                holder.callButton.setVisibility(View.VISIBLE);
                // A comma takes priority as the separator; otherwise a string containing a space
                // is split on double spaces; with neither, the single-space split yields the whole
                // string. "111, 222" gives ["111", " 222"], "111  222" gives ["111", "222"], and
                // "111 222" stays as one piece.
                String[] numbers = dealersList[position].getContactNo().split(" ");
                if (dealersList[position].getContactNo().contains(",")) {
                    numbers = dealersList[position].getContactNo().split(",");
                } else if(dealersList[position].getContactNo().contains(" ")){
                    numbers = dealersList[position].getContactNo().split("  ");
                }

                // String.split never returns null, so this branch is always taken.
                if(numbers != null) {

                    // The full raw contact string is shown, not the split pieces; when the first
                    // piece is empty, as with ",222", the text is left unchanged.
                    if(!numbers[0].isEmpty()){
                        holder.dial_numbers.setText(dealersList[position].getContactNo());
                    }

                    // Dialling and copying use only the first number
                    final String[] contact_numbers = numbers;

                    // Only the first piece is dialled, cut again at the first slash: "111/112,
                    // 333" dials "111".
                    holder.callButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utils.launchDialler(mContext, contact_numbers[0].split("\\/")[0], dealersList[position].getName(), "Locate Dealer","Call Dealer Clicked");
                        }
                    });

                    // Long press copies the same trimmed first number that the call button dials.
                    holder.dial_layout.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            Utils.copyTextOnLongPress(mContext, contact_numbers[0].split("\\/")[0], "Contact number copied");
                            return true;
                        }
                    });

                    // Tapping the number row dials exactly as the call button does.
                    holder.dial_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Utils.launchDialler(mContext, contact_numbers[0].split("\\/")[0], dealersList[position].getName(), "Locate Dealer","Call Dealer Clicked");
                        }
                    });

                }
            }else{
                holder.dial_layout.setVisibility(View.GONE);
                holder.callButton.setVisibility(View.GONE);
            }

            /**Email and directions are only set up
             * when Google Play services are available
             **/
            if(Utils.checkPlayServices(mContext)) {

                // When Play services are unavailable this whole block is skipped, so the email and
                // direction views keep whatever state the recycled row had.
                if (dealersList[position].getEmail() != null && !dealersList[position].getEmail().isEmpty()) {
                    holder.email_layout.setVisibility(View.VISIBLE);
                    holder.email_text.setText(dealersList[position].getEmail());
                    holder.email_layout.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            Utils.copyTextOnLongPress(mContext, dealersList[position].getEmail(), "Email copied");
                            return true;
                        }
                    });

                    holder.email_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // EXTRA_EMAIL takes an array, so the single address is wrapped to
                            // pre-fill the recipient.
                            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                            emailIntent.setType("plain/text");
                            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{dealersList[position].getEmail()});
                            mContext.startActivity(emailIntent);
                        }
                    });
                } else {
                    holder.email_layout.setVisibility(View.GONE);
                }
                // Directions need both coordinates non-null, non-empty and not the exact string
                // "0"; a value such as "0.0" still passes.
                if(dealersList[position].getLatitude() != null && dealersList[position].getLongitude() != null &&
                        !dealersList[position].getLongitude().isEmpty() && !dealersList[position].getLatitude().isEmpty() &&
                        !dealersList[position].getLatitude().equalsIgnoreCase("0") && !dealersList[position].getLongitude().equalsIgnoreCase("0")){
                    holder.direction_image.setVisibility(View.VISIBLE);
                    holder.get_direction.setVisibility(View.VISIBLE);
                    holder.direction_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utils.launchMap(mContext, dealersList[position].getLatitude(), dealersList[position].getLongitude(), dealersList[position].getName(),"Locate Dealer","Get Direction Clicked");
                        }
                    });
                    holder.get_direction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Utils.launchMap(mContext, dealersList[position].getLatitude(), dealersList[position].getLongitude(), dealersList[position].getName(),"Locate Dealer","Get Direction Clicked");
                        }
                    });
                }else{
                    // Without usable coordinates the icon stays visible but loses its click
                    // listener, and the text link is hidden, so neither can open the map.
                    holder.direction_image.setVisibility(View.VISIBLE);
                    holder.get_direction.setVisibility(View.GONE);
                    holder.direction_image.setOnClickListener(null);
                }
            }

            // Only a case-insensitive "true" shows the offers button; there is no null check on
            // getIsFeatured here.
            if(dealersList[position].getIsFeatured().equalsIgnoreCase("true")){
                holder.offersButton.setVisibility(View.VISIBLE);
                holder.offersButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The event label joins brand and city name with an underscore, giving
                        // "brand_city".
                        TagAnalyticsClient.tagEvent("Locate Dealer", "Get Offers From Dealers Clicked", (brand + "_" + cityName), 0l);
                        Intent intent = new Intent(mContext, ActivityAvailOffers.class);
                        intent.putExtra("DEALER_ID", dealersList[position].getDealerId());
                        intent.putExtra("CAMPAIGN_ID", dealersList[position].getCampaignId());
                        intent.putExtra("CITY_ID",cityId);
                        intent.putExtra("PAGE_URL", "LocateDealer");
                        // The position extra is a fixed 3 for every dealer opened from this list.
                        intent.putExtra("POSITION", 3);
                        intent.putExtra("CITY_NAME", cityName);
                        mContext.startActivity(intent);
                    }
                });
            } else {
                holder.offersButton.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Holds the looked-up child views of one row so rebinding avoids repeated findViewById calls.
     */
    private static class ViewHolder {
        TextView dealer_name;
        TextView dealer_address;
        TextView dial_numbers;
        TextView offersButton;
        TextView email_text;
        TextView get_direction;
        TextView callText;
        LinearLayout dial_layout, email_layout, adress_layout;
        ImageView  dial_image,direction_image,email_image;
        RelativeLayout callButton;
    }

    /**
     * Stores the array reference as given and asks the list to redraw, so getCount and every row
     * pick up the new dealers.
     */
    public void setDealersList(Dealers[] dealersList){
        this.dealersList = dealersList;

        notifyDataSetChanged();
    }
}
