/*
 * Asks the user for a one-time password and forwards actions to the host activity, which must
 * implement OTPFormComplete. onCreateView takes the listener from the activity and initViews wires
 * three controls: submit sends the entered OTP once it is non-empty, edit and resend simply notify
 * the host. The OTP box is cleared whenever the view is created.
 */
package com.obvotix.app.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.andreabaccega.formedittextvalidator.AndValidator;
import com.andreabaccega.formedittextvalidator.EmptyValidator;
import com.andreabaccega.widget.FormEditText;
import com.obvotix.app.R;

public class UserVerificationFragment extends Fragment {

    public static final String EMPTY = "Field must not be empty";

    private OTPFormComplete otpFormComplete;
    private View fragmentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        fragmentView = inflater.inflate(R.layout.verification_fragment, container, false);
        // Throws ClassCastException if the host activity does not implement OTPFormComplete.
        otpFormComplete = (OTPFormComplete) getActivity();
        initViews();

        return fragmentView;

    }

    public void initViews() {

        final FormEditText otp = (FormEditText) fragmentView.findViewById(R.id.otp);
        // The only rule is that the field is not empty; length and format are left to the receiver
        // of onSubmitPressed.
        otp.addValidator(new AndValidator(new EmptyValidator(EMPTY)));
        // Runs on each view creation, so coming back to this screen starts with an empty box.
        otp.getText().clear();

        Button submit = (Button) fragmentView.findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The OTP is passed on trimmed, and only when otp.testValidity() returns true.
                if (otp.testValidity())
                    otpFormComplete.onSubmitPressed(otp.getText().toString().trim());
            }
        });


        TextView edit = (TextView) fragmentView.findViewById(R.id.edit);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Forwarded without validation; the host decides how to return to the form.
                otpFormComplete.onEditPressed();
            }
        });

        TextView resend = (TextView) fragmentView.findViewById(R.id.resend);
        resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Resend is forwarded on every tap, with no throttling in this fragment.
                otpFormComplete.onResendPressed();
            }
        });
    }

    public interface OTPFormComplete {

        void onSubmitPressed(String enteredOTP);

        void onEditPressed();

        void onResendPressed();
    }
}
