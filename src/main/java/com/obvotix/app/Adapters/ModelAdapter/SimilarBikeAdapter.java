/*
 * Shows similar bikes as RecyclerView cards, each with a photo, make and model name, formatted
 * minimum price and a fixed location line. Image loading and price formatting both go through the
 * hosting ObvotixBaseActivity. A tap on a card or on its price button reports only the position to
 * the SimilarCallBack, which must be set with setCallBack before the user can tap. Typefaces are
 * loaded once in the constructor and applied on every bind.
 */
package com.obvotix.app.Adapters.ModelAdapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvotix.app.Constants;
import com.obvotix.app.GlobalC;
import com.obvotix.app.R;
import com.obvotix.app.pojo.ModelPojo.pojoModelPageSimilarBike.SimilarBike;
import com.obvotix.app.ui.ObvotixBaseActivity;
import com.obvotix.app.utils.Resources;

import java.util.List;

public class SimilarBikeAdapter extends RecyclerView.Adapter<SimilarBikeAdapter.ViewHolder> {

    private Context mContext;

    /**
     * Supplied by the constructor and used by reference; it must not be null, because getItemCount
     * reads its size directly.
     */
    private List<SimilarBike> mSimilarBikeList;

    /**
     * Loaded once in initTypeface and reused on each bind.
     */
    private Typeface tfRegular, tfSemiBold;
    private SimilarCallBack mCallBack;

    /**
     * onCardClick is for the card and onRoadClick for the price button; both get the adapter
     * position captured at bind time.
     */
    public interface SimilarCallBack {
        public void onCardClick(int position);
        public void onRoadClick(int position);

    }

    public SimilarBikeAdapter(Context context, List<SimilarBike> similarBikeList) {
        mSimilarBikeList = similarBikeList;
        mContext = context;
        initTypeface();
    }

    private void initTypeface() {
        tfRegular = Resources.getTypeface(mContext, GlobalC.FONT_OPENSANS_REGULAR);
        tfSemiBold = Resources.getTypeface(mContext, GlobalC.FONT_OPENSANS_SEMI_BOLD);
    }


    @Override
    public int getItemCount() {
        return mSimilarBikeList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The image is requested at 642x361. The context must be a ObvotixBaseActivity.
        if (mContext != null) {
            ((ObvotixBaseActivity) mContext).getImage(mSimilarBikeList.get(position).getHostUrl(), mSimilarBikeList.get(position).getImagePath(), holder.bike_photo, Constants.MEDIUM);
        }

        holder.llCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mCallBack stays null until setCallBack runs.
                mCallBack.onCardClick(position);
            }
        });

        holder.price_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onRoadClick(position);

            }
        });

        // The name is shown only when make and model names are both present; otherwise it is
        // blanked so a recycled card drops the old name.
        if (mSimilarBikeList.get(position).getMakeBase() != null && mSimilarBikeList.get(position).getMakeBase().getMakeName() != null &&
                mSimilarBikeList.get(position).getModelBase() != null && mSimilarBikeList.get(position).getModelBase().getModelName() != null) {
            holder.bike_name.setText(mSimilarBikeList.get(position).getMakeBase().getMakeName() + " " + mSimilarBikeList.get(position).getModelBase().getModelName());
        } else {
            holder.bike_name.setText("");
        }
        holder.bike_name.setTypeface(tfSemiBold);

        // Formatting casts mContext, so the context must be a ObvotixBaseActivity.
        String bike_price = ((ObvotixBaseActivity) mContext).currency_format(mSimilarBikeList.get(position).getMinPrice());

        // A missing, empty or "0" formatted price shows the fallback text and hides the onwards
        // label; any other value shows with that label.
        if (bike_price == null || bike_price.equalsIgnoreCase("0") || bike_price.equalsIgnoreCase("")) {
            holder.bike_price.setText("Price Not Available");
            holder.bike_price.setTypeface(tfRegular);
            holder.tvOnwards.setVisibility(View.GONE);
        } else {
            holder.bike_price.setText(bike_price);
            holder.bike_price.setTypeface(tfSemiBold);
            holder.tvOnwards.setVisibility(View.VISIBLE);
            holder.tvOnwards.setTypeface(tfSemiBold);
        }
        // The location line is the same fixed text for every bike.
        holder.bike_location.setText("Ex-showroom price, Mumbai");
        holder.bike_location.setTypeface(tfRegular);

        holder.price_button.setTypeface(tfSemiBold);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating against the parent without attaching lets the card's root layout parameters
        // apply.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.similar_bike_card, parent, false);

        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llCard;
        Button price_button;

        TextView bike_name;
        TextView bike_price;
        TextView bike_location;
        TextView tvOnwards;

        ImageView bike_photo;

        public ViewHolder(View itemView) {
            super(itemView);

            llCard = (LinearLayout) itemView.findViewById(R.id.ll_card);
            price_button = (Button) itemView.findViewById(R.id.price_button);

            bike_name = (TextView) itemView.findViewById(R.id.bike_name);
            bike_price = (TextView) itemView.findViewById(R.id.bike_price);
            bike_location = (TextView) itemView.findViewById(R.id.bike_location);

            bike_photo = (ImageView) itemView.findViewById(R.id.bike_photo);

            tvOnwards = (TextView) itemView.findViewById(R.id.onwards);
        }
    }

    /**
     * Set this before cards are tapped; the click listeners call it without a null check.
     */
    public void setCallBack(SimilarCallBack callBack) {
        mCallBack = callBack;
    }
}
