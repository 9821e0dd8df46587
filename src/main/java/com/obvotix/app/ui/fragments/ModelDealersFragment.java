/*
 * Shows the dealers for the host screen's model, city and area as a horizontal card list in a
 * bottom sheet dialog. The host must be a ModelActivity that also implements
 * DealerPositionCallBack, because the code casts it to both. setupDialog builds the views. It then
 * either reuses the list from an earlier download or starts DownloadDealerListOperation, whose
 * result comes back through onEvent and goes to AdapterDealer. Card taps travel from the adapter
 * through onCardClicked to the activity. setVersionId and setDealerCountText must be called before
 * the dialog is set up, because setupDialog reads both values.
 */
package com.obvotix.app.ui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvotix.app.Adapters.ModelAdapter.AdapterDealer;
import com.obvotix.app.GlobalC;
import com.obvotix.app.R;
import com.obvotix.app.event.Event;
import com.obvotix.app.event.EventListener;
import com.obvotix.app.operation.DealerPQOperations.DownloadDealerListOperation;
import com.obvotix.app.pojo.DealerPQ.DealerList.Dealers;
import com.obvotix.app.pojo.DealerPQ.DealerList.PQWrapper;
import com.obvotix.app.ui.Model.ModelActivity;
import com.obvotix.app.utils.Resources;
import com.obvotix.app.utils.Utils;

import java.util.ArrayList;

public class ModelDealersFragment extends BottomSheetDialogFragment implements AdapterDealer.DealerCallback, EventListener {

    View contentView;
    ProgressBar pb;
    RecyclerView rv;
    LinearLayout dealerLayout;
    AdapterDealer adapterDealer;
    PQWrapper wrapper;
    ArrayList<Dealers> dealersList;
    /**
     * Set in onAttach. Every other use casts it to ModelActivity to read the model, city, area and
     * device identifier.
     */
    private Activity mActivity;
    private Typeface tfSemiBold;
    DealerPositionCallBack dealerPositionCallBack;
    /**
     * City and area as read from the activity at the last download. setupDialog compares them with
     * the current ones to decide whether dealersList can be reused.
     */
    private String cityId,areaId;
    private String versionId;
    TextView dealerCount;
    /**
     * Copied into dealerCount only in setupDialog. Setting it after that stores the text but does
     * not change the view already shown.
     */
    private String dealerCountText = "";

    /**
     * Records cityId and areaId before sending the request, and passes this fragment as the
     * listener, so the result arrives in onEvent.
     */
    private void downloadData(){
        cityId = ((ModelActivity)mActivity).getCityId();
        areaId =  ((ModelActivity)mActivity).getAreaId();
        new DownloadDealerListOperation(((ModelActivity)mActivity).getModelId(), cityId, areaId, this, ((ModelActivity)mActivity).getDeviceIdentifier()).downloadData();

    }

    private void initTypeface() {
        tfSemiBold = Resources.getTypeface(mActivity, GlobalC.FONT_OPENSANS_SEMI_BOLD);
    }

    private void initViews(View v) {
        rv = (RecyclerView)v.findViewById(R.id.rv);
        pb = (ProgressBar)v.findViewById(R.id.pb);
        dealerLayout = (LinearLayout)v.findViewById(R.id.dealer_layout);
        dealerCount = (TextView)v.findViewById(R.id.dealer_count);
        // Relies on initTypeface having run first; setupDialog calls the two in that order.
        dealerCount.setTypeface(tfSemiBold);
        LinearLayoutManager llm = new LinearLayoutManager(mActivity);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(llm);
        // The adapter gets this fragment as its DealerCallback, so card taps reach onCardClicked.
        adapterDealer = new AdapterDealer(mActivity, this);
        rv.setAdapter(adapterDealer);
    }

    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            // When the sheet is dragged fully down, the fragment is dismissed rather than kept
            // with a hidden sheet.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
        }
    };

    public interface DealerPositionCallBack{
        void onCardClicked(int position, String dealerId);
    }

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        this.mActivity = activity;
        // Throws ClassCastException when the activity does not implement DealerPositionCallBack.
        dealerPositionCallBack = (DealerPositionCallBack)activity;
    }

    @Override
    public void onCardClicked(int position, String dealerId) {
        dealerPositionCallBack.onCardClicked(position,dealerId);
    }

    @Override
    public void onEvent(Event evt) {
        // On a failed operation nothing changes, so the progress bar stays visible and the dealer
        // layout stays hidden.
        if (evt.isOperationSuccessful()) {
            pb.setVisibility(View.GONE);
            dealerLayout.setVisibility(View.VISIBLE);
            wrapper = (PQWrapper) evt.getData();
            // This list stays in the field after its first entry is removed below. The reuse path
            // in setupDialog therefore hands it to the adapter without removing another entry.
            dealersList = wrapper.getDealers();
            // The first downloaded entry is dropped and never reaches the adapter. An empty list
            // has none to drop.
            if (dealersList.size() > 0)
                dealersList.remove(0);
            adapterDealer.setDealersList(dealersList, versionId);
        }

    }

    public String getDealerCountText() {
        return dealerCountText;
    }

    public void setDealerCountText(String dealerCountText) {
        this.dealerCountText = dealerCountText;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }


    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        contentView = View.inflate(getContext(), R.layout.dealer_layout, null);
        dialog.setContentView(contentView);
        initTypeface();
        initViews(contentView);
        dealerCount.setText(dealerCountText);
        // Reuses the list from the last download when there is one and the city and area recorded
        // then equal the activity's current ones. Otherwise it fetches again.
        if(dealersList != null && TextUtils.equals(cityId, ((ModelActivity)mActivity).getCityId()) && TextUtils.equals(areaId, ((ModelActivity)mActivity).getAreaId())){
            adapterDealer.setDealersList(dealersList, versionId);
            pb.setVisibility(View.GONE);
            dealerLayout.setVisibility(View.VISIBLE);
        }else{
            downloadData();
        }
        // The inflated content's parent is the sheet container inside the dialog's
        // CoordinatorLayout. Its behavior gets the hide callback and a peek height of 240 dp
        // converted to pixels.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
            ((BottomSheetBehavior) behavior).setPeekHeight(Utils.dpToPx(240));
        }
    }

}
