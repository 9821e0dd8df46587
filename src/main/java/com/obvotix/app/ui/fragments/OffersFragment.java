/*
 * Shows a dealer's offers in a bottom sheet, one inflated row per offer, with an offers button and
 * an optional call button whose clicks go to the host activity. The host must implement
 * OffersCallBack, and setOffers must run before the dialog is set up, because setupDialog reads
 * the stored list. setupDialog builds the sheet, then loops over the list using the offerIndex
 * field as a shared cursor: initViews binds the row views and setOffersView fills them for that
 * index. The sheet's peek height grows with the offer count, and hiding the sheet dismisses the
 * fragment.
 */
package com.obvotix.app.ui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvotix.app.GlobalC;
import com.obvotix.app.R;
import com.obvotix.app.pojo.DealerPQ.DealerDetails.Offers;
import com.obvotix.app.utils.Resources;
import com.obvotix.app.utils.Utils;

import java.util.ArrayList;

public class OffersFragment extends BottomSheetDialogFragment {

    ImageView image;
    TextView offersText;
    View lineView;

    CoordinatorLayout layout_primary_offers;
    LinearLayout layout_offer;

    private Typeface tfRegular, tfSemiBold;

    View view, contentView;
    View mid_view;
    RelativeLayout callButton;
    TextView offersButton, offersTv, callTv;
    /**
     * Loop cursor owned by setupDialog; setOffersView reads it to pick the offer for the row being
     * built, so it is only meaningful while that loop runs.
     */
    int offerIndex;

    /**
     * Set by setOffers; when true the call button and its divider are made visible, otherwise they
     * keep the visibility the layout gives them.
     */
    boolean isNumberAvailable;
    private Activity mActivity;
    private OffersCallBack mCallBack;
    private ArrayList<Offers> offers;

    /**
     * When the sheet is dragged fully hidden, the fragment is dismissed, so the dialog does not
     * stay open behind an invisible sheet.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback
            = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {

        }
    };

    /**
     * Views are initialised in this method
     *
     * @param view Offer item view
     */
    private void initViews(View view) {

        // These lookups run on the row just inflated, not on the sheet root; the fields are
        // overwritten for each row, so they always point at the latest row.
        image = (ImageView) view.findViewById(R.id.image);
        offersText = (TextView) view.findViewById(R.id.offersText);
        lineView = view.findViewById(R.id.lineview);

        // tfRegular is loaded by initTypeface, which setupDialog calls before the row loop; before
        // that the field is still null.
        offersText.setTypeface(tfRegular);
    }

    public void initTypeface() {
        // Uses mActivity, so this needs onAttach to have run first.
        tfSemiBold = Resources.getTypeface(mActivity, GlobalC.FONT_OPENSANS_SEMI_BOLD);
        tfRegular = Resources.getTypeface(mActivity, GlobalC.FONT_OPENSANS_REGULAR);
    }

    /**
     * Method to populate offers
     *
     * @param offersList List of offers
     */
    private void setOffersView(ArrayList<Offers> offersList) {

        // These are sheet-level views, so this runs once per row with the same effect each time.
        if (isNumberAvailable) {
            callButton.setVisibility(View.VISIBLE);
            mid_view.setVisibility(View.VISIBLE);
        }

        // The row icon is chosen from the offer's category id by Utils.setOffersImage.
        Utils.setOffersImage(image, offersList.get(offerIndex).getOfferCategoryId());

        offersText.setText(offersList.get(offerIndex).getText());

        // Only the last row drops its separator line; with 3 offers, just the row for index 2
        // hides lineView.
        if (offerIndex == offersList.size() - 1) {
            lineView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        // Throws ClassCastException if the host does not implement OffersCallBack; both button
        // listeners depend on mCallBack.
        mCallBack = (OffersCallBack) activity;
    }

    /**
     * The list is kept by reference and read later in setupDialog, so it must be set before the
     * dialog is shown.
     */
    public void setOffers(ArrayList<Offers> offers, boolean isNumberAvailable) {
        this.isNumberAvailable = isNumberAvailable;
        this.offers = offers;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // A sheet the system recreated (rotation, process restore) never got its offers from
        // setOffers, so it closes; the offers row opens it again.
        if (offers == null) {
            dismissAllowingStateLoss();
            return;
        }
        view = View.inflate(getContext(), R.layout.offers_view, null);

        layout_offer = (LinearLayout) view.findViewById(R.id.layout_offer);
        layout_primary_offers = (CoordinatorLayout) view.findViewById(R.id.layout_primary_offers);

        offersButton = (TextView) view.findViewById(R.id.offersButton);
        callButton = (RelativeLayout) view.findViewById(R.id.callButton);
        offersTv = (TextView) view.findViewById(R.id.offers_tv);
        mid_view = view.findViewById(R.id.mid_view);
        callTv = (TextView) view.findViewById(R.id.call_tv);

        initTypeface();
        offersTv.setTypeface(tfSemiBold);
        offersButton.setTypeface(tfSemiBold);
        callTv.setTypeface(tfSemiBold);

        offersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallBack.getOffersClicked();
            }
        });

        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallBack.getCallClicked();
            }
        });

        // Clears any rows from an earlier setup so offers are not listed twice.
        layout_offer.removeAllViews();
        for (offerIndex = 0; offerIndex < offers.size(); offerIndex++) {
            contentView = View.inflate(getContext(), R.layout.price_quote_offers_benefits, null);
            this.initViews(contentView);
            setOffersView(offers);
            layout_offer.addView(contentView);
        }

        // Zero or one offer takes the singular wording: 1 gives "1 Offer on this bike", 3 gives "3
        // Offers on this bike".
        if (offers.size() > 1) {
            offersTv.setText(offers.size() + " Offers on this bike");
        } else {
            offersTv.setText(offers.size() + " Offer on this bike");

        }

        // Attaches the coordinator root to the dialog; the parent lookup on the next line only
        // works after this.
        dialog.setContentView(layout_primary_offers);

        // The parent is the bottom sheet container of the dialog, whose CoordinatorLayout params
        // carry the sheet's behavior.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ((View) layout_primary_offers.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();

        // Peek height is 200dp plus 55dp per offer, each converted separately; 3 offers give 200 +
        // 165 = 365dp.
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);


            ((BottomSheetBehavior) behavior).setPeekHeight(Utils.dpToPx(200) + offers.size() * Utils.dpToPx(55));


        }


    }

    /**
     * Implemented by the host activity and reached through the cast in onAttach.
     */
    public interface OffersCallBack {
        void getCallClicked();

        void getOffersClicked();
    }
}
