/*
 * Shows dealers in a RecyclerView, one card per Dealers entry, with name, area, the price of the
 * selected version and an optional call button. The hosting fragment fills it through
 * setDealersList, which stores the list and the version id together and rebinds every card.
 * onBindViewHolder finds the price by matching versionId against each dealer's versions. Card taps
 * go back through DealerCallback, while call taps go straight to Utils.launchDialler. Typefaces
 * are loaded once in the constructor and applied by each new ViewHolder.
 */
package com.obvotix.app.Adapters.ModelAdapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvotix.app.GlobalC;
import com.obvotix.app.R;
import com.obvotix.app.pojo.DealerPQ.DealerDetails.Version;
import com.obvotix.app.pojo.DealerPQ.DealerList.Dealers;
import com.obvotix.app.ui.ObvotixBaseActivity;
import com.obvotix.app.ui.fragments.ModelDealersFragment;
import com.obvotix.app.utils.Resources;
import com.obvotix.app.utils.Utils;

import java.util.ArrayList;

public class AdapterDealer extends RecyclerView.Adapter<AdapterDealer.ViewHolder> {

    private Context mContext;
    /**
     * Starts empty, so getItemCount is 0 before the first setDealersList; that call swaps in the
     * caller's list itself.
     */
    private ArrayList<Dealers> dealersList = new ArrayList<Dealers>();

    /**
     * Picks which Version price appears on every card; a null id matches no version, since
     * equalsIgnoreCase(null) is false, so prices stay blank.
     */
    private String versionId;

    private Typeface tfRegular;
    private Typeface tfSemiBold;

    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llCard;
        RelativeLayout callButton;

        TextView bike_name;
        TextView bike_price;
        TextView bike_location;

        TextView callTv;

        /**
         * Reads the outer typeface fields, which the adapter constructor fills before any holder
         * can be created.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            llCard = (LinearLayout) itemView.findViewById(R.id.ll_card);

            callButton = (RelativeLayout) itemView.findViewById(R.id.callButton);

            bike_name = (TextView) itemView.findViewById(R.id.bike_name);
            bike_price = (TextView) itemView.findViewById(R.id.bike_price);
            bike_location = (TextView) itemView.findViewById(R.id.bike_location);

            callTv = (TextView) itemView.findViewById(R.id.call_tv);

            bike_name.setTypeface(tfSemiBold);
            bike_location.setTypeface(tfRegular);
            bike_price.setTypeface(tfSemiBold);
            callTv.setTypeface(tfSemiBold);

        }
    }

    /**
     * The fragment is stored as the DealerCallback, so it must implement that interface.
     */
    public AdapterDealer(Context context, ModelDealersFragment callback) {
        mContext = context;
        this.callback = callback;

        initTypeface();
    }

    private void initTypeface()
    {
        tfRegular = Resources.getTypeface(mContext, GlobalC.FONT_OPENSANS_REGULAR);
        tfSemiBold = Resources.getTypeface(mContext, GlobalC.FONT_OPENSANS_SEMI_BOLD);
    }

    private DealerCallback callback;

    @Override
    public int getItemCount() {
        return dealersList != null ? dealersList.size() : 0;
    }
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.bike_name.setText(dealersList.get(position).getName());
        viewHolder.bike_location.setText(dealersList.get(position).getArea());

        Version versions[] = dealersList.get(position).getVersions();

        if(versions != null)
        {
            // Empty unless a version matches below, so a recycled card drops the last dealer's price.
            viewHolder.bike_price.setText("");
            // Every matching version overwrites the text, so with duplicate ids the last one in
            // the array wins.
            for(Version version : versions)
            {
                if(version.getVersionId().equalsIgnoreCase(versionId))
                {
                    // A zero price shows "NA" instead of a formatted zero. Formatting casts
                    // mContext, so the context must be a ObvotixBaseActivity.
                    if(version.getPrice() == 0)
                    {
                        viewHolder.bike_price.setText("NA");
                    }
                    else
                        viewHolder.bike_price.setText(((ObvotixBaseActivity) mContext).currency_format(version.getPrice()));
                }
            }
        }
        else
        {
            // A dealer with no versions array gets a blank price.
            viewHolder.bike_price.setText("");
        }

        viewHolder.llCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the bound position and that dealer's id; the position is the one
                // captured at bind time.
                callback.onCardClicked(position, dealersList.get(position).getId());
            }
        });

        // The call button shows only for a non-null, non-empty masking number, which is also the
        // number dialled.
        if ((dealersList.get(position).getMaskingNumber() != null) && !"".equals(dealersList.get(position).getMaskingNumber())) {
            viewHolder.callButton.setVisibility(View.VISIBLE);
            viewHolder.callButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.launchDialler(mContext, dealersList.get(position).getMaskingNumber(), dealersList.get(position).getName(),"Model Screen","Call Dealer Clicked");
                }
            });
        } else {
            viewHolder.callButton.setVisibility(View.GONE);
            // Clearing the listener keeps a recycled holder from dialling the previous dealer's
            // number.
            viewHolder.callButton.setOnClickListener(null);
        }
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(mContext).inflate(R.layout.dealer_list_card, null, false);
        ViewHolder holder = new ViewHolder(v);

        return holder;
    }

    /**
     * Replaces both the list and the version id, then rebinds all cards so prices follow the new
     * version.
     */
    public void setDealersList(ArrayList<Dealers> dealersList, String versionId) {
        this.dealersList = dealersList;
        this.versionId = versionId;
        notifyDataSetChanged();
    }

    public void setVersionId(String versionId)
    {
        // No notify here, so cards already bound keep their old price until they are rebound or
        // setDealersList runs.
        this.versionId = versionId;
    }

    public interface DealerCallback {

        public void onCardClicked(int position, String dealerId);
    }
}
