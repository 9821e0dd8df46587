/*
 * Shows one dealer's price quote as a page in a pager: the dealer's name, area and position, plus
 * a per-item price breakup and on-road total for the version the host activity has selected.
 * DownloadDealerDetailOperation fetches the details and reports back through onEvent. The
 * resulting Event is cached, but it is drawn only while the page is visible; setUserVisibleHint
 * draws a cached result when the page comes into view. The host must be an ActivityPriceQuote that
 * implements CallBack, because it is cast to both. A local "VERSION_CHANGED" broadcast, received
 * between onResume and onPause, redraws the breakup for the newly selected version.
 */
package com.obvotix.app.ui.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvotix.app.GlobalC;
import com.obvotix.app.R;
import com.obvotix.app.event.Event;
import com.obvotix.app.event.EventListener;
import com.obvotix.app.operation.DealerPQOperations.DownloadDealerDetailOperation;
import com.obvotix.app.pojo.DealerPQ.DealerDetails.DealerDetailsWrapper;
import com.obvotix.app.pojo.DealerPQ.DealerDetails.PriceList;
import com.obvotix.app.pojo.DealerPQ.DealerDetails.Version;
import com.obvotix.app.pojo.DealerPQ.DealerList.Dealers;
import com.obvotix.app.ui.ActivityPriceQuote;
import com.obvotix.app.utils.Resources;

import java.util.ArrayList;

public class DealerPQFragment extends Fragment implements EventListener {

    private Activity mActivity;

    private Dealers dealer;
    /**
     * index is the zero-based position among size dealers. Index 0 also marks the nearest dealer,
     * both for the caption and for the flag passed to the download.
     */
    private int index, size;
    /**
     * Holds the last download result. Null means nothing has arrived yet, which makes onCreateView
     * inflate a fresh view and makes becoming visible start a download.
     */
    private Event dealerEvent;
    private Typeface tfRegular, tfSemiBold;
    private View mRootView;
    /**
     * Set only by setUserVisibleHint; it gates drawing and the callbacks that report totals to the
     * host.
     */
    private boolean isVisible = false;
    private RelativeLayout dealer_pq;
    private ProgressBar dealer_pq_progress;
    /**
     * Payload of a successful event, set in updatePQ. It stays null until a successful result has
     * been drawn, which setUserVisibleHint uses to detect an undrawn cached result.
     */
    private DealerDetailsWrapper wrapper;
    private LinearLayout ll_details, ll_offers, ll_benefits, ll_emi;
    private String versionId;
    LinearLayout dealer_breakup;
    View child;
    TextView tv;
    /**
     * total_price is the sum of the current version's item prices, reset on each redraw.
     * item_price holds the price of the row being built.
     */
    int total_price = 0, item_price;
    TextView on_road_price;
    ArrayList<PriceList> priceListArray;
    private CallBack mCallBack;

    /**
     * The setters store the dealer, index and size that initViews and downloadDealerPQ read later.
     */
    public static DealerPQFragment newInstance(Dealers dealer, int index, int size) {
        DealerPQFragment instance = new DealerPQFragment();
        instance.setDealer(dealer);
        instance.setIndex(index);
        instance.setSize(size);
        return instance;
    }

    // region broadcast receiver to receive event from Activity
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Without a download result there is no version list to redraw.
            if (dealerEvent != null) {
                updateSelectedVersion();
            }
        }
    };

    // region handling lifecycle events
    @Override
    public void onEvent(Event event) {
        // The result is always stored, but it is only drawn while this page is visible. While the
        // page is hidden the event is kept, and setUserVisibleHint applies it when the page shows.
        dealerEvent = event;
        if (isVisible) {
            if (mCallBack != null) {
                mCallBack.updateDealerDetails(event);
            }
            updatePQ();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        // Throws ClassCastException if the host activity does not implement CallBack.
        mCallBack = (CallBack) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so only a resumed page reacts to version changes.
        if (mActivity != null)
            LocalBroadcastManager.getInstance(mActivity).registerReceiver(mMessageReceiver, new IntentFilter("VERSION_CHANGED"));
        // The pager marks its first page visible before the page is attached; its details are fetched now.
        if (isVisible && dealerEvent == null)
            downloadDealerPQ();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mActivity != null)
            LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mMessageReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Once an event exists, the earlier view with its drawn breakup is returned again instead
        // of inflating an empty one.
        if (dealerEvent == null) {
            mRootView = inflater.inflate(R.layout.item_dealer_details, container, false);
            initTypeface();
            initViews();
        }
        return mRootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // Runs on every visibility change, including hiding, so a page that scrolls back in
        // already shows the current version.
        if (dealerEvent != null) {
            updateSelectedVersion();
        }
        if (isVisible) {
            if (dealerEvent == null) {
                downloadDealerPQ();
            } else {
                // Details that arrived while the page was hidden are drawn now.
                if (wrapper == null) {
                    // A failed event also leaves wrapper null, so updatePQ runs again each time
                    // the page is shown.
                    updatePQ();
                }
                if (mCallBack != null) {
                    mCallBack.updateDealerDetails(dealerEvent);
                    // Reports the total from the last breakup drawn, or 0 if none has been drawn.
                    mCallBack.updateOnRoadPrice(total_price);
                }
            }
        }
    }

    /**
     * Must run before initViews, which applies these typefaces; onCreateView keeps that order.
     */
    public void initTypeface() {
        tfRegular = Resources.getTypeface(mActivity, GlobalC.FONT_OPENSANS_REGULAR);
        tfSemiBold = Resources.getTypeface(mActivity, GlobalC.FONT_OPENSANS_SEMI_BOLD);
    }

    public void initViews() {
        // Before attach, or without a dealer, the view fields stay unset.
        if (mRootView == null || dealer == null)
            return;

        TextView dealer_name = (TextView) mRootView.findViewById(R.id.dealer_name);
        dealer_name.setText(dealer.getName());
        dealer_name.setTypeface(tfSemiBold);

        TextView area = (TextView) mRootView.findViewById(R.id.area);
        area.setText(dealer.getArea());
        area.setTypeface(tfRegular);

        TextView count = (TextView) mRootView.findViewById(R.id.count);
        // For example, index 0 with size 3 shows "1/3".
        count.setText((index + 1) + "/" + size);
        count.setTypeface(tfRegular);

        TextView caption = (TextView) mRootView.findViewById(R.id.caption);
        if (index == 0) {
            caption.setText("Nearest authorized dealer");
        } else {
            caption.setText("Other dealers in your city");
        }
        caption.setTypeface(tfRegular);

        if (mCallBack != null) {
            // Default pager height; a lone placeholder page below lowers it to 200.
            mCallBack.updateViewPagerHeight(340);
        }

        // A dealer with id "0" is a placeholder: its dealer section, caption and buttons are
        // hidden.
        if (dealer.getId().equals("0")) {

            LinearLayout ll_dealer = (LinearLayout) mRootView.findViewById(R.id.ll_dealer);
            LinearLayout ll_no_dealer = (LinearLayout) mRootView.findViewById(R.id.ll_no_dealer);
            LinearLayout ll_button = (LinearLayout) mRootView.findViewById(R.id.ll_button);

            TextView tv_no_dealer = (TextView) mRootView.findViewById(R.id.tv_no_dealer);
            tv_no_dealer.setTypeface(tfSemiBold);
            TextView swipe_no_dealer = (TextView) mRootView.findViewById(R.id.swipe_no_dealer);
            swipe_no_dealer.setTypeface(tfRegular);

            ll_dealer.setVisibility(View.GONE);

            // When the placeholder is the only page, the no-dealer message and divider are hidden
            // too and the pager shrinks. Otherwise the message is shown.
            if(size == 1){
                mRootView.findViewById(R.id.line1).setVisibility(View.GONE);
                ll_no_dealer.setVisibility(View.GONE);
                if (mCallBack != null) {
                    mCallBack.updateViewPagerHeight(200);
                }
            }
            else{
                ll_no_dealer.setVisibility(View.VISIBLE);
            }

            caption.setVisibility(View.GONE);
            ll_button.setVisibility(View.GONE);
        }

        // A single page gets no position counter.
        if(size == 1){
            count.setVisibility(View.GONE);
        }
        
        ll_details = (LinearLayout) mRootView.findViewById(R.id.ll_details);
        ll_offers = (LinearLayout) mRootView.findViewById(R.id.ll_offers);
        ll_benefits = (LinearLayout) mRootView.findViewById(R.id.ll_benefits);
        ll_emi = (LinearLayout) mRootView.findViewById(R.id.ll_emi);

        TextView tv_details = (TextView) mRootView.findViewById(R.id.tv_details);
        tv_details.setTypeface(tfRegular);
        TextView tv_offers = (TextView) mRootView.findViewById(R.id.tv_offers);
        tv_offers.setTypeface(tfRegular);
        TextView tv_benefits = (TextView) mRootView.findViewById(R.id.tv_benefits);
        tv_benefits.setTypeface(tfRegular);
        TextView tv_emi = (TextView) mRootView.findViewById(R.id.tv_emi);
        tv_emi.setTypeface(tfRegular);

        // Each card button only forwards the click to the host, which decides what to show.
        ll_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    mCallBack.contactClicked();
                }
            }
        });

        ll_offers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    mCallBack.offersClicked();
                }
            }
        });

        ll_benefits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    mCallBack.benefitsClicked();
                }
            }
        });

        ll_emi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    mCallBack.emiClicked();
                }
            }
        });

        // Container for the price rows that updatePriceQuote rebuilds.
        dealer_breakup = (LinearLayout) mRootView.findViewById(R.id.dealer_breakup);

        on_road_price = (TextView) mRootView.findViewById(R.id.on_road_price);
        on_road_price.setTypeface(tfSemiBold);

        TextView tv_on_road_price = (TextView) mRootView.findViewById(R.id.tv_on_road_price);
        tv_on_road_price.setTypeface(tfRegular);

        dealer_pq = (RelativeLayout) mRootView.findViewById(R.id.dealer_pq);
        dealer_pq_progress = (ProgressBar) mRootView.findViewById(R.id.dealer_pq_progress);
    }

    // endregion

    // region network calls
    public void downloadDealerPQ() {
        // The host is told of the request before the guards below, so it hears of it even when no
        // download can start.
        if (mCallBack != null) {
            mCallBack.requestDealerDetails();
        }

        if (mActivity == null || dealer == null)
            return;
        // Every request parameter except the dealer id and the nearest-dealer flag (true only for
        // index 0) comes from the host. The result returns through onEvent, since this fragment is
        // the listener.
        new DownloadDealerDetailOperation(((ActivityPriceQuote) mActivity).getModelId(), ((ActivityPriceQuote) mActivity).getCityId(),
                ((ActivityPriceQuote) mActivity).getVersionId(), this, ((ActivityPriceQuote) mActivity).getDeviceIdentifier(), ((ActivityPriceQuote) mActivity).getQuoteId(),
                dealer.getId(), ((ActivityPriceQuote) mActivity).getAreaId(), index == 0).downloadData();
    }

    // endregion

    // region UI update methods
    public void updateCardButtons() {
        // Only hides buttons: a null dealer or emi, or a null or empty offers or benefits list,
        // hides the matching button. Only the EMI button is shown again later, in
        // updatePriceQuote.
        if (wrapper.getDealer() == null) {
            ll_details.setVisibility(View.GONE);
        }
        if (wrapper.getOffers() == null || wrapper.getOffers().size() == 0) {
            ll_offers.setVisibility(View.GONE);
        }
        if (wrapper.getBenefits() == null || wrapper.getBenefits().size() == 0) {
            ll_benefits.setVisibility(View.GONE);
        }
        if (wrapper.getEmi() == null) {
            ll_emi.setVisibility(View.GONE);
        }
    }

    public void updatePQ() {
        // The spinner is hidden even on failure. The quote section is shown only for a successful
        // event.
        dealer_pq_progress.setVisibility(View.GONE);
        if (dealerEvent != null && dealerEvent.isOperationSuccessful()) {
            dealer_pq.setVisibility(View.VISIBLE);
            // Assumes a successful event carries a DealerDetailsWrapper; another type would throw
            // ClassCastException.
            wrapper = (DealerDetailsWrapper) dealerEvent.getData();
            updateCardButtons();
            updateSelectedVersion();
        }
    }

    public void updatePriceQuote(final Version selectedVersion) {
        priceListArray = selectedVersion.getPriceList();
        // Old rows are cleared and the total reset, so repeated version changes rebuild the
        // breakup rather than append to it.
        dealer_breakup.removeAllViews();
        total_price = 0;
        for (PriceList item : priceListArray) {
            child = mActivity.getLayoutInflater().inflate(R.layout.dealer_item, null);
            dealer_breakup.addView(child);
            tv = (TextView) child.findViewById(R.id.item_name);
            tv.setText(item.getCategoryName());
            tv.setTypeface(tfRegular);
            // A row named "other charges", in any case, is coloured and made clickable. Clicking
            // it passes the selected version's other price list to the host.
            if(item.getCategoryName().equalsIgnoreCase("other charges")){
                tv.setTextColor(Color.parseColor("#0288d1"));
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mCallBack!=null){
                            mCallBack.othersClicked(selectedVersion.getOtherPriceList());
                        }
                    }
                });
            }
            // Example: prices of 500000, 20000 and 15000 give a total of 535000, and each row
            // shows its own price formatted by the host.
            total_price += (item_price = item.getPrice());
            tv = (TextView) child.findViewById(R.id.item_price);
            tv.setText(((ActivityPriceQuote) mActivity).currency_format(item_price));
            tv.setTypeface(tfSemiBold);
        }

        // Only the visible page reports its total, so hidden neighbouring pages do not overwrite
        // the host's figure.
        if (isVisible) {
            if (mCallBack != null) {
                mCallBack.updateOnRoadPrice(total_price);
            }
        }

        // A zero total, including an empty price list, shows "NA", removes the rows and hides EMI.
        if (total_price == 0) {
            ll_emi.setVisibility(View.GONE);
            dealer_breakup.removeAllViews();
            on_road_price.setText("NA");
        } else {
            on_road_price.setText(((ActivityPriceQuote) mActivity).currency_format(total_price));
            // EMI is shown again only for a non-zero total with EMI data, undoing an earlier
            // zero-total hide.
            if (wrapper != null) {
                if (wrapper.getEmi() != null)
                    ll_emi.setVisibility(View.VISIBLE);
            }
        }
    }

    public void updateSelectedVersion() {
        // The selection is read from the host on every call, so a broadcast or visibility change
        // picks up the latest version.
        versionId = ((ActivityPriceQuote) mActivity).getVersionId();
        // Returns without drawing when there is no selection or no version list, leaving the
        // previous breakup in place.
        if (versionId == null || wrapper == null || wrapper.getVersion() == null || wrapper.getVersion().size() <= 0) {
            return;
        }
        // Versions are matched by string equality. With no match, the first version is drawn; for
        // example, a selected "12" against versions "10" and "11" draws "10".
        for (Version version : wrapper.getVersion()) {
            if (version.getVersionId().equals(versionId)) {
                updatePriceQuote(version);
                return;
            }
        }
        updatePriceQuote(wrapper.getVersion().get(0));
    }


    // endregion

    // region getter setter methods
    public Dealers getDealer() {
        return dealer;
    }

    public void setDealer(Dealers dealer) {
        this.dealer = dealer;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setSize(int size) {
        this.size = size;
    }
    // endregion

    // region callbacks
    public interface CallBack {
        void requestDealerDetails();

        void updateDealerDetails(Event event);

        void contactClicked();

        void offersClicked();

        void benefitsClicked();

        void emiClicked();

        /**
         * Receives the on-road total in the same units as the item prices. It is 0 when no breakup
         * has been drawn or the prices sum to zero.
         */
        void updateOnRoadPrice(int price);

        /**
         * Called with 340 for a normal page and 200 for a lone placeholder page.
         */
        void updateViewPagerHeight(int height);

        /**
         * Receives the selected version's other price list when the "other charges" row is
         * clicked.
         */
        void othersClicked(ArrayList<PriceList> otherPriceList);
    }
    // endregion
}
