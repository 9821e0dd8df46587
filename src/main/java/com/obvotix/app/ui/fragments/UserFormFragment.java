/*
 * Collects a user's name, email and phone number, plus a bike version when enabled, validates them
 * with FormEditText validators, and passes the trimmed values to a FormComplete listener.
 * newInstance stores the listener, ids and bike flag in plain fields, which initViews reads when
 * onCreateView builds the form. The bike field opens a selector activity through the host
 * Activity, and fillForm and fillBikeName write values back after a 400 ms delay. onCreateView
 * also casts the host to ActivityAvailOffers and asks it for saved details.
 */
package com.obvotix.app.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.andreabaccega.formedittextvalidator.AndValidator;
import com.andreabaccega.formedittextvalidator.EmailValidator;
import com.andreabaccega.formedittextvalidator.EmptyValidator;
import com.andreabaccega.formedittextvalidator.NumericValidator;
import com.andreabaccega.formedittextvalidator.Validator;
import com.andreabaccega.widget.FormEditText;
import com.obvotix.app.R;
import com.obvotix.app.ui.ActivityAvailOffers;
import com.obvotix.app.ui.ActivitySingleChoiceSelector;

public class UserFormFragment extends Fragment {

    public static final String TAG = UserFormFragment.class.getName();

    private View fragmentView;
    private FormComplete formComplete;
    private FormEditText name, email, number, bike;
    /**
     * Controls both whether the bike field is shown and whether isValid checks it.
     */
    private boolean isBikeVisible = false;
    TextInputLayout bikeView;
    private String campaignId;
    private String dealerId;

    public static final String EMPTY = "Field must not be empty";
    public static final String INVALID_EMAIL = "Email address is not valid";
    public static final String INVALID_NUMBER = "Phone number is not valid";

    private Context mContext;

    /**
     * The values are held in fields, not in arguments; a null isBikeVisible throws
     * NullPointerException when it is unboxed in setBikeVisible.
     */
    public static UserFormFragment newInstance(FormComplete formComplete, String dealerId, String campaignId, Boolean isBikeVisible) {

        UserFormFragment userFormFragment = new UserFormFragment();
        userFormFragment.setFormComplete(formComplete);
        userFormFragment.setBikeVisible(isBikeVisible);
        userFormFragment.setCampaignId(campaignId);
        userFormFragment.setDealerId(dealerId);
        return userFormFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        fragmentView = inflater.inflate(R.layout.offer_fragment, container, false);
        initViews();
        ((ActivityAvailOffers) getActivity()).getSavedFormDetails();
        return fragmentView;

    }

    public void initViews() {

        bike = (FormEditText) fragmentView.findViewById(R.id.bike);

        if (isBikeVisible) {

            bike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The activity, not this fragment, starts the selector, so the VERSION_DEALER
                    // result goes to the activity's onActivityResult. mContext must be an Activity.
                    Intent intent = new Intent(mContext, ActivitySingleChoiceSelector.class);
                    intent.putExtra(ActivitySingleChoiceSelector.CURRENT_STATE, ActivitySingleChoiceSelector.VERSION_DEALER);
                    intent.putExtra(ActivitySingleChoiceSelector.DESIRED_STATE, ActivitySingleChoiceSelector.VERSION_DEALER);
                    intent.putExtra("DEALER_ID", dealerId);
                    intent.putExtra("CAMPAIGN_ID", campaignId);
                    ((Activity) mContext).startActivityForResult(intent, ActivitySingleChoiceSelector.VERSION_DEALER);
                }
            });

            // Only emptiness is checked, because the bike text is set from the selector's result
            // through fillBikeName.
            bike.addValidator(new AndValidator(new EmptyValidator(EMPTY)));
        } else {
            // A hidden bike field gets no validator, and isValid skips it.
            bikeView = (TextInputLayout) fragmentView.findViewById(R.id.bikeView);
            bikeView.setVisibility(View.GONE);
        }

        email = (FormEditText) fragmentView.findViewById(R.id.email);
        // AndValidator needs every inner validator to pass, so the email must be non-empty and
        // well formed.
        email.addValidator(new AndValidator(new EmailValidator(INVALID_EMAIL), new EmptyValidator(EMPTY)));

        name = (FormEditText) fragmentView.findViewById(R.id.name);
        name.addValidator(new AndValidator(new EmptyValidator(EMPTY)));

        number = (FormEditText) fragmentView.findViewById(R.id.number);
        // The number must be exactly 10 characters (min and max are both 10), digits only and
        // non-empty: "12345" fails on length.
        number.addValidator(new AndValidator(new CustomRangeValidator(INVALID_NUMBER, 10, 10), new NumericValidator(INVALID_NUMBER), new EmptyValidator(EMPTY)));

        Button submit = (Button) fragmentView.findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // isValid short-circuits, so after the first failing field, the later fields are
                // not tested and show no error.
                if (isValid())
                    formComplete.onUserFormComplete(name.getText().toString().trim(),
                            email.getText().toString().trim(),
                            number.getText().toString().trim());
            }
        });
    }

    /**
     * The array order is name, number, email, which differs from the callback order; it needs at
     * least 3 entries. new Handler() binds to the calling thread's Looper, so call this on the
     * main thread.
     */
    public void fillForm(final String details[]) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                name.setText(details[0]);
                number.setText(details[1]);
                email.setText(details[2]);
            }
        }, 400L);
    }

    public void fillBikeName(final String bikeName) {
        // Same 400 ms delayed write as fillForm; bike exists even when its row is hidden.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                bike.setText(bikeName);
            }
        }, 400L);
    }

    public boolean isValid() {
        // Fields are tested in on-screen order, bike first when it is shown.
        if (isBikeVisible) {
            return bike.testValidity() && name.testValidity() && email.testValidity() && number.testValidity();
        } else {
            return name.testValidity() && email.testValidity() && number.testValidity();
        }
    }

    public void setFormComplete(FormComplete formComplete) {
        this.formComplete = formComplete;
    }

    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public void setBikeVisible(boolean bikeVisible) {
        isBikeVisible = bikeVisible;
    }


    public interface FormComplete {
        void onUserFormComplete(String name,
                                String email,
                                String number);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the bike click listener, which casts it to Activity to start the selector.
        this.mContext = context;
    }

    /**
     * Checks the text length, not its numeric value, against inclusive bounds: with 10 and 10,
     * "9876543210" passes and a 9-character entry fails.
     */
    public class CustomRangeValidator extends Validator {

        private int min;

        private int max;

        public CustomRangeValidator(String errorMsg, int min, int max) {

            super(errorMsg);
            this.min = min;
            this.max = max;
        }

        @Override
        public boolean isValid(EditText et) {

            boolean valid = false;

            try {
                int length = et.getText().toString().length();
                if (length >= min && length <= max)
                    valid = true;
            } catch (NumberFormatException e) {
            }

            return valid;
        }
    }
}
