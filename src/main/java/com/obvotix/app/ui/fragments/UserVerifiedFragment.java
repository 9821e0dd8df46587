/*
 * Shows the final confirmation screen, whose finish button calls onVerificationComplete on the
 * host activity. onCreateView casts the activity to VerificationComplete before wiring the button,
 * so the host must implement that interface.
 */
package com.obvotix.app.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.obvotix.app.R;

public class UserVerifiedFragment extends Fragment {

    public static final String TAG = UserVerifiedFragment.class.getName();

    private View fragmentView;
    private VerificationComplete verificationComplete;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        fragmentView = inflater.inflate(R.layout.verified_fragment, container, false);
        // Throws ClassCastException if the host activity does not implement VerificationComplete.
        verificationComplete = (VerificationComplete)getActivity();
        initViews();
        return fragmentView;
    }

    public void initViews() {

        Button finish = (Button)fragmentView.findViewById(R.id.finish);
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                verificationComplete.onVerificationComplete();
            }
        });
    }

    public interface VerificationComplete {

        void onVerificationComplete();
    }
}
