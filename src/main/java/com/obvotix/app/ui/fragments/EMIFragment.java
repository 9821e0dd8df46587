/*
 * Shows a bottom-sheet loan calculator. The host passes an Emi range and a total price through
 * updateEmiFields. setupDialog builds the sheet and, when an Emi is present, updateViews turns the
 * percentage down-payment bounds into amounts and builds four seek bars. Down payment and loan are
 * tied: moving either bar sets the other to total minus its value, and every bar change refreshes
 * the monthly figure from getEmi. The host activity must implement EMICallBack and be an
 * ActivityPriceQuote, which formats the amounts.
 */
package com.obvotix.app.ui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvotix.app.GlobalC;
import com.obvotix.app.R;
import com.obvotix.app.pojo.DealerPQ.DealerDetails.Emi;
import com.obvotix.app.ui.ActivityPriceQuote;
import com.obvotix.app.ui.customViews.DiscreteRangeSeekBar;
import com.obvotix.app.ui.customViews.RangeSeekBar;
import com.obvotix.app.utils.Resources;
import com.obvotix.app.utils.Utils;

public class EMIFragment extends BottomSheetDialogFragment {

    private TextView tv_payment, tv_loan, tv_tenure, tv_interest, tv_emi;
    private Activity mActivity;
    private RelativeLayout rl_payment_seek_bar, rl_loan_seek_bar, rl_tenure_seek_bar;
    private RelativeLayout rl_interest_seek_bar;
    /**
     * Private copy of the host's Emi; updateViews overwrites its down-payment and loan bounds with
     * absolute amounts.
     */
    private Emi emi;
    private EMICallBack mCallBack;
    /**
     * Current selection, set by the seek-bar listeners and the midpoint defaults in updateViews;
     * getEmi reads loan, tenure and interest.
     */
    private int payment;
    private int loan;
    private int tenure;
    private double interest;
    private Typeface tfRegular, tfSemiBold;
    DiscreteRangeSeekBar<Integer> loan_seek_bar, payment_seekBar, tenure_seek_bar;
    DiscreteRangeSeekBar<Double> interest_seek_bar;
    /**
     * Price that the down payment and loan split. The down-payment bounds are percentages of it,
     * and each listener keeps payment plus loan equal to it.
     */
    private int total = 0;

    /**
     * Dismisses the fragment once the sheet reaches the hidden state, so hiding the sheet also
     * closes the dialog.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback
            = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };


    /**
     * Flat-rate monthly instalment. Interest for the whole tenure is loan times months times the
     * annual rate divided by 1200, truncated to int; loan plus that interest is then split over
     * the months with integer division. Example: loan 60000, tenure 12 and interest 10.0 give 6000
     * interest, 66000 in all and 5500 a month. tenure must be nonzero, and loan * tenure is
     * multiplied as int before the double rate joins.
     */
    public int getEmi() {
        int emi;
        int tot_loan, tot_interest;
        tot_interest = (int) ((loan * tenure * interest) / (12 * 100));
        tot_loan = loan + tot_interest;
        emi = tot_loan / tenure;
        return emi;
    }

    /**
     * Binds the labels and value texts and wires the quote button. The typefaces must already be
     * loaded, so setupDialog calls initTypeface first. The seek-bar containers are only looked up
     * here; updateViews fills them later.
     */
    private void initViews(View contentView) {
        TextView caption, down_payment, loan_amount, interest, tenure, indicative_emi, per_month;

        caption = (TextView) contentView.findViewById(R.id.caption);
        caption.setTypeface(tfSemiBold);
        down_payment = (TextView) contentView.findViewById(R.id.down_payment);
        down_payment.setTypeface(tfRegular);
        loan_amount = (TextView) contentView.findViewById(R.id.loan_amount);
        loan_amount.setTypeface(tfRegular);
        interest = (TextView) contentView.findViewById(R.id.interest);
        interest.setTypeface(tfRegular);
        tenure = (TextView) contentView.findViewById(R.id.tenure);
        tenure.setTypeface(tfRegular);
        indicative_emi = (TextView) contentView.findViewById(R.id.indicative_emi);
        indicative_emi.setTypeface(tfSemiBold);
        per_month = (TextView) contentView.findViewById(R.id.per_month);
        per_month.setTypeface(tfSemiBold);

        rl_payment_seek_bar = (RelativeLayout) contentView.findViewById(R.id.rl_payment_seek_bar);
        tv_payment = (TextView) contentView.findViewById(R.id.tv_payment);
        tv_payment.setTypeface(tfRegular);

        rl_loan_seek_bar = (RelativeLayout) contentView.findViewById(R.id.rl_loan_seek_bar);
        tv_loan = (TextView) contentView.findViewById(R.id.tv_loan);
        tv_loan.setTypeface(tfRegular);

        rl_tenure_seek_bar = (RelativeLayout) contentView.findViewById(R.id.rl_tenure_seek_bar);
        tv_tenure = (TextView) contentView.findViewById(R.id.tv_tenure);
        tv_tenure.setTypeface(tfRegular);

        rl_interest_seek_bar = (RelativeLayout) contentView.findViewById(R.id.rl_interest_seek_bar);
        tv_interest = (TextView) contentView.findViewById(R.id.tv_interest);
        tv_interest.setTypeface(tfRegular);

        tv_emi = (TextView) contentView.findViewById(R.id.tv_emi);
        tv_emi.setTypeface(tfSemiBold);

        Button price_button = (Button) contentView.findViewById(R.id.price_button);
        price_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback held, the button does nothing.
                if (mCallBack != null)
                    mCallBack.getQuoteClicked();
            }
        });

    }

    public void initTypeface() {
        tfRegular = Resources.getTypeface(mActivity, GlobalC.FONT_OPENSANS_REGULAR);
        tfSemiBold = Resources.getTypeface(mActivity, GlobalC.FONT_OPENSANS_SEMI_BOLD);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        // The host activity must implement EMICallBack, or this cast throws ClassCastException at
        // attach time.
        mCallBack = (EMICallBack) activity;
    }

    public double getInterest() {
        return interest;
    }

    public int getLoan() {
        return loan;
    }

    public int getPayment() {
        return payment;
    }

    public int getTenure() {
        return tenure;
    }

    public void setInterest(double interest) {
        this.interest = interest;
    }

    public void setLoan(int loan) {
        this.loan = loan;
    }

    public void setPayment(int payment) {
        this.payment = payment;
    }

    public void setTenure(int tenure) {
        this.tenure = tenure;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        // Inflated with no parent; after setContentView its parent is the dialog's bottom-sheet
        // container, whose layout params are read below.
        View contentView = View.inflate(getContext(), R.layout.emi_bottom_sheet, null);
        dialog.setContentView(contentView);

        // Typefaces come first because initViews applies them to each text.
        initTypeface();
        initViews(contentView);

        CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();


        // Hiding the sheet then dismisses the fragment, and the collapsed sheet shows 440 dp,
        // converted to pixels.
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
            ((BottomSheetBehavior) behavior).setPeekHeight(Utils.dpToPx(440));
        }
        // Without an earlier updateEmiFields call there is no Emi, and the containers get no seek
        // bars.
        if (emi != null)
            updateViews();

    }

    public void updateEmi() {
        // Formatting comes from the host, which must be an ActivityPriceQuote.
        tv_emi.setText(((ActivityPriceQuote) mActivity).currency_format(getEmi()));
    }

    /**
     * Works on a clone, so the rescaling in updateViews leaves the caller's object as it was. If
     * cloning fails, the exception is printed and emi and total both keep their previous values,
     * because total is assigned after the clone.
     */
    public void updateEmiFields(Emi emi, int total) {
        try {
            this.emi = (Emi) emi.clone();
            this.total = total;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rescales emi in place, so each call expects a percentage-based copy freshly stored by
     * updateEmiFields.
     */
    public void updateViews() {
        // Percentages become amounts, and the loan bounds follow from them. Example: total 100000
        // with a 10 to 40 percent down payment gives 10000 to 40000, so the loan runs from 60000
        // to 90000. The loan lines must follow the down-payment lines because they read the
        // converted values.
        emi.setMaxDownPayment((total * emi.getMaxDownPayment()) / 100);
        emi.setMinDownPayment((total * emi.getMinDownPayment()) / 100);
        emi.setMaxLoanToValue(total - emi.getMinDownPayment());
        emi.setMinLoanToValue(total - emi.getMaxDownPayment());

        payment_seekBar = new DiscreteRangeSeekBar<Integer>(emi.getMinDownPayment()
                , emi.getMaxDownPayment(), 1, getActivity(), true);
        loan_seek_bar = new DiscreteRangeSeekBar<Integer>(emi.getMinLoanToValue()
                , emi.getMaxLoanToValue(), 1, getActivity(), true);
        tenure_seek_bar = new DiscreteRangeSeekBar<Integer>(emi.getMinTenure()
                , emi.getMaxTenure(), 1, getActivity(), true);
        // Interest moves in 0.05 steps; the other three bars step by 1.
        interest_seek_bar = new DiscreteRangeSeekBar<Double>(emi.getMinRateOfInterest(),
                emi.getMaxRateOfInterest(), 0.05, getActivity(), true);


        payment_seekBar.setNotifyWhileDragging(true);
        // Only the max thumb is used as the value. The loan becomes total minus the chosen
        // payment, and the loan bar and text are moved to match.
        payment_seekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                setPayment(maxValue);
                setLoan(total - maxValue);
                tv_payment.setText(((ActivityPriceQuote) mActivity).currency_format(getPayment()));
                loan_seek_bar.setSelectedMaxValue(getLoan());
                tv_loan.setText(((ActivityPriceQuote) mActivity).currency_format(getLoan()));
                updateEmi();
            }
        });

        loan_seek_bar.setNotifyWhileDragging(true);
        loan_seek_bar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                // Mirror of the payment listener: the payment becomes total minus the chosen loan.
                setLoan(maxValue);
                setPayment(total - maxValue);
                tv_loan.setText(((ActivityPriceQuote) mActivity).currency_format(getLoan()));
                payment_seekBar.setSelectedMaxValue(getPayment());
                tv_payment.setText(((ActivityPriceQuote) mActivity).currency_format(getPayment()));
                updateEmi();
            }
        });

        tenure_seek_bar.setNotifyWhileDragging(true);
        tenure_seek_bar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                setTenure(maxValue);
                tv_tenure.setText(getTenure() + " Months");
                updateEmi();
            }
        });

        interest_seek_bar.setNotifyWhileDragging(true);
        interest_seek_bar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Double>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Double minValue, Double maxValue) {
                setInterest(maxValue);
                tv_interest.setText(String.format("%.2f", getInterest()) + "%");
                updateEmi();
            }
        });

        // Defaults are the midpoints of each range. Payment and tenure use integer division;
        // interest divides by 2.0 so it stays fractional. Example: payments from 10000 to 40000
        // give 25000, so with a total of 100000 the loan starts at 75000.
        setPayment((emi.getMinDownPayment() + emi.getMaxDownPayment()) / 2);
        setLoan(total - getPayment());
        setTenure((emi.getMinTenure() + emi.getMaxTenure()) / 2);
        setInterest((emi.getMinRateOfInterest() + emi.getMaxRateOfInterest()) / 2.0);

        payment_seekBar.setSelectedMaxValue(getPayment());
        tv_payment.setText(((ActivityPriceQuote) mActivity).currency_format(getPayment()));

        tenure_seek_bar.setSelectedMaxValue(getTenure());
        tv_tenure.setText(getTenure() + " Months");

        interest_seek_bar.setSelectedMaxValue(getInterest());
        tv_interest.setText(String.format("%.2f", getInterest()) + "%");

        loan_seek_bar.setSelectedMaxValue(getLoan());
        tv_loan.setText(((ActivityPriceQuote) mActivity).currency_format(getLoan()));

        // Old bars are removed first, so a repeat call replaces the four bars instead of stacking
        // new ones.
        rl_payment_seek_bar.removeAllViews();
        rl_loan_seek_bar.removeAllViews();
        rl_tenure_seek_bar.removeAllViews();
        rl_interest_seek_bar.removeAllViews();

        rl_payment_seek_bar.addView(payment_seekBar);
        rl_loan_seek_bar.addView(loan_seek_bar);
        rl_tenure_seek_bar.addView(tenure_seek_bar);
        rl_interest_seek_bar.addView(interest_seek_bar);

        // Shows the EMI for the default selection before any bar is touched.
        updateEmi();

    }

    public interface EMICallBack {
        void getQuoteClicked();
    }
}
