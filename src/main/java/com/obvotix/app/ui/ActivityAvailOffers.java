/*
 * Collects a customer's name, email and mobile for an offer and walks them through phone
 * verification, switching fragments in one frame as each step finishes. onCreate reads the dealer,
 * campaign, PQ, version, city and source data from the intent, then shows the form fragment. When
 * the form is done, the details are stored and posted; a verified reply goes to the thank-you
 * screen, otherwise the OTP screen is shown. That screen's submit sends the code with the pqId the
 * server returned, and resend asks for a new code. Every request uses the three customer fields
 * set by onUserFormComplete, and screen changes after a reply are made only while isForeground is
 * true.
 */
package com.obvotix.app.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvotix.app.BWApplication;
import com.obvotix.app.R;
import com.obvotix.app.analytics.TagAnalyticsClient;
import com.obvotix.app.http.ObvoTixGsonRequest;
import com.obvotix.app.http.URLConstants;
import com.obvotix.app.pojo.PQOffer;
import com.obvotix.app.ui.fragments.UserFormFragment;
import com.obvotix.app.ui.fragments.UserVerificationFragment;
import com.obvotix.app.ui.fragments.UserVerifiedFragment;
import com.obvotix.app.utils.Utils;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class ActivityAvailOffers extends ObvotixBaseActivity implements UserFormFragment.FormComplete, UserVerificationFragment.OTPFormComplete, UserVerifiedFragment.VerificationComplete {

    private FrameLayout frameLayout;
    private UserFormFragment userFormFragment;
    private UserVerificationFragment userVerificationFragment;
    private UserVerifiedFragment userVerifiedFragment;
    private String[] details;
    /**
     * Empty until onUserFormComplete fills them; all three requests send these values.
     */
    private String customerEmail = "", customerMobile = "", customerName = "";
    private String dealerId = "", pqId = "", versionId = "", pageUrl = "", deviceId = "", campaignId = "", cityId = "";
    /**
     * leadSourceId comes from the POSITION extra with 1 as default; a value of 3 selects the path
     * that sends no pqId. noOfAttempts holds the count from the latest server reply.
     */
    private int leadSourceId, noOfAttempts;
    private String model, make, bikeName, cityName, eventCategory;
    /**
     * isForeground is true from onCreate or onResume until onStop, and gates the thank-you screen
     * change.
     */
    private boolean success, verified, isForeground = false;

    private static final int REQUEST_READ_CONTACTS_STATE = 1;
    public static final String PQ_ID = "PQ_ID";
    public static final String PAGE_URL = "PAGE_URL";

    public static final String VERIFICATION_SENT = "We have sent an OTP to your mobile number";
    public static final String EXCEEDED = "Sorry! You have exceeded number of attempts";

    /**
     * Methods related to form filling and loading saved form details
     */
    //region
    public String[] getDetails() {
        return details;
    }

    /**
     * When READ_CONTACTS is not yet granted, nothing is filled here; the form is filled later in
     * onRequestPermissionsResult if the user grants it.
     */
    public void getSavedFormDetails() {
        int hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_READ_CONTACTS_STATE);
        } else {
            details = Utils.getFormData(this);
            userFormFragment.fillForm(details);
        }
    }

    public void hideKeyboard() {
        // Check if no view has focus:
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    //endregion

    /**
     * Methods related to initializing and setting up views, adapter, action bar
     */
    //region
    public void initActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);

        if (toolbar != null) {
            setSupportActionBar(toolbar);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            LayoutInflater inflater = getLayoutInflater();
            View view = inflater.inflate(R.layout.custom_actionbar, null);
            toolbar.addView(view);

            TextView top_title = (TextView) view.findViewById(R.id.tvTitle);
            top_title.setText("Get Offers");

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
    }

    public void initViews() {
        // The last argument tells the form it is for the source 3 flow.
        userFormFragment = UserFormFragment.newInstance(this, dealerId, campaignId, leadSourceId == 3);
        userVerificationFragment = new UserVerificationFragment();
        userVerifiedFragment = new UserVerifiedFragment();

        // The form becomes the first back stack entry, which onBackPressed counts on to know when
        // to close the activity.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.enter_fast, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                .replace(R.id.frame, userFormFragment)
                .addToBackStack(UserFormFragment.TAG)
                .commit();
    }
    //endregion

    /**
     * Tags the lead submission and shows the verified screen
     */
    //region
    public void loadThankYouPage() {
        // A reply that arrives after onStop shows no thank-you screen and sends no analytics tag.
        if (isForeground) {
            // The analytics category depends on the source; any value other than 1, 2 or 3 sends
            // no tag.
            switch (leadSourceId) {
                case 1:
                    TagAnalyticsClient.tagEvent(eventCategory, "Lead Submit Successful", TagAnalyticsClient.generateLabel(make, model, getGlobalCity(), getLocalArea()), 0L);
                    break;
                case 2:
                    TagAnalyticsClient.tagEvent("Price Quote Screen", "Lead Submit Successful", TagAnalyticsClient.generateLabel(make, model, getGlobalCity(), getLocalArea()), 0L);
                    break;
                case 3:
                    TagAnalyticsClient.tagEvent("Locate Dealer", "Lead Submit Successful", bikeName + "_" + cityName, 0L);
                    break;
            }
            // Pops the form and every entry above it, so the verified screen is left alone on the
            // stack and Back from it finishes the activity.
            getSupportFragmentManager().popBackStack(UserFormFragment.TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                    .replace(R.id.frame, userVerifiedFragment)
                    .addToBackStack(UserVerifiedFragment.TAG)
                    .commitAllowingStateLoss();
        }
    }
    //endregion

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Takes the chosen version from the selector and shows its name in the form; versionId
            // is later sent with the requests.
            case ActivitySingleChoiceSelector.VERSION_DEALER:
                if (resultCode == RESULT_OK) {
                    versionId = data.getStringExtra("VERSION_ID");
                    userFormFragment.fillBikeName(data.getStringExtra("VERSION_NAME"));
                    bikeName = data.getStringExtra("VERSION_NAME");
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The form alone gives a count of 1, so Back there finishes rather than leaving an empty
        // frame.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            // If there is fragment in back stack pop it.
            super.onBackPressed();
        } else {
            // If there is no fragment just finish activity.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_avail_offers);
        Intent intent = getIntent();

        if (intent != null) {
            dealerId = intent.getStringExtra("DEALER_ID");
            campaignId = intent.getStringExtra("CAMPAIGN_ID");
            pqId = intent.getStringExtra(ActivityAvailOffers.PQ_ID);
            versionId = intent.getStringExtra("VERSION_ID");
            pageUrl = intent.getStringExtra(ActivityAvailOffers.PAGE_URL);
            make = intent.getStringExtra("BRAND_NAME");
            model = intent.getStringExtra("MODEL_NAME");
            // The source id drives the analytics category, the customer detail URL and whether
            // pqId is sent.
            leadSourceId = intent.getIntExtra("POSITION", 1);
            cityId = intent.getStringExtra("CITY_ID");
            cityName = intent.getStringExtra("CITY_NAME");
            eventCategory = intent.getStringExtra("EventCategory");
        }

        // When the intent gives no city, the global city is used if there is one.
        if (TextUtils.isEmpty(cityId) && getGlobalCity() != null) {
            cityId = getGlobalCity().getCityId();
        }

        deviceId = Utils.getRegistrationIdentifier(this);

        isForeground = true;

        // The dialog is set up and then closed, so the screen opens without a spinner; each
        // request later shows it again.
        initProgressDialog();
        dismissDialog();
        initActionBar();
        initViews();
    }

    @Override
    public void onEditPressed() {
        // From the OTP screen this pops back to the form so the details can be changed.
        onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_READ_CONTACTS_STATE:
                // An empty grant array, which happens when the request is cancelled, leaves the
                // form unfilled.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    details = Utils.getFormData(this);
                    userFormFragment.fillForm(details);
                }
                break;
        }
    }

    @Override
    public void onResendPressed() {
        // Asks the server to send the code again using only the stored contact fields; no pqId is
        // sent.
        showDialog();
        ObvoTixGsonRequest mPQCustomerDetailRequest = new ObvoTixGsonRequest(
                Request.Method.POST,
                URLConstants.URL_PQ_RESEND_CUSTOMER_DETAIL,
                new TypeToken<PQOffer>() {
                }.getType(),
                "RESEND_CUSTOMER_DETAILS",
                new Response.Listener<PQOffer>() {
                    @Override
                    public void onResponse(PQOffer pqOffer) {
                        dismissDialog();
                        success = pqOffer.getIsSuccess();
                        noOfAttempts = pqOffer.getNoOfAttempts();
                        // A successful reply with attempts of -1 goes straight to the thank-you
                        // screen; otherwise 3 or more attempts shows the limit message and fewer
                        // shows the code-sent message.
                        if (success && noOfAttempts == -1) {
                            loadThankYouPage();
                        } else if (noOfAttempts >= 3) {
                            Toast.makeText(ActivityAvailOffers.this, EXCEEDED, Toast.LENGTH_LONG).show();
                        } else if (noOfAttempts < 3) {
                            Toast.makeText(ActivityAvailOffers.this, VERIFICATION_SENT, Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissDialog();
                        Toast.makeText(ActivityAvailOffers.this, getResources().getString(R.string.internet_connectin_error), Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> parameters = new HashMap<>();
                parameters.put("source", "3");
                parameters.put("customerMobile", customerMobile);
                parameters.put("customerEmail", customerEmail);
                parameters.put("customerName", customerName);

                return parameters;
            }
        };

        // 5000 ms timeout with no retries, so one timeout goes straight to the error listener.
        mPQCustomerDetailRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        BWApplication.getInstance().addToRequestQueue(mPQCustomerDetailRequest);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again on resume so a reply after returning to the screen can still change fragments.
        isForeground = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isForeground = false;
    }

    @Override
    public void onSubmitPressed(final String cwiCode) {
        showDialog();

        // Sends the OTP the user typed, together with the pqId, dealer, version and city held in
        // fields.
        ObvoTixGsonRequest mPQMobileVerificationRequest = new ObvoTixGsonRequest(
                Request.Method.POST,
                URLConstants.URL_PQ_MOBILE_VERIFICATION,
                new TypeToken<PQOffer>() {
                }.getType(),
                "MOBILE_VERIFICATION",
                new Response.Listener<PQOffer>() {
                    @Override
                    public void onResponse(final PQOffer pqOffer) {
                        dismissDialog();
                        hideKeyboard();
                        success = pqOffer.getIsSuccess();

                        if (success) {
                            loadThankYouPage();
                        } else {
                            Toast.makeText(ActivityAvailOffers.this, "Verification failed", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissDialog();
                        hideKeyboard();
                        Toast.makeText(ActivityAvailOffers.this, "Some error has occurred", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> parameters = new HashMap<>();
                // pqId may have been replaced by the id from the customer detail reply.
                parameters.put("pqId", pqId);
                parameters.put("customerMobile", customerMobile);
                parameters.put("customerEmail", customerEmail);
                parameters.put("customerName", customerName);
                parameters.put("branchId", dealerId);
                parameters.put("cwiCode", cwiCode);
                parameters.put("versionId", versionId);
                parameters.put("cityId", cityId);

                return parameters;
            }
        };

        mPQMobileVerificationRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        BWApplication.getInstance().addToRequestQueue(mPQMobileVerificationRequest);
    }

    @Override
    public void onUserFormComplete(String name, String email, String mobile) {

        // Stores the form values so all later requests, including resend and OTP submit, use them.
        customerName = name;
        customerEmail = email;
        customerMobile = mobile;

        setDetails();
        // Saved before posting, so the details are kept even if the request fails.
        Utils.setFormData(this, details);

        postPQCustomerDetail();
    }

    @Override
    public void onVerificationComplete() {
        finish();
    }

    /**
     * Methods related to PQ customer details
     */
    //region
    public void postPQCustomerDetail() {
        showDialog();
        // Source 3 posts to the URL for leads with no price quote.
        String url = leadSourceId == 3 ? URLConstants.URL_PQ_CUSTOMER_DETAIL_WITHOUT_PQ : URLConstants.URL_PQ_CUSTOMER_DETAIL;
        ObvoTixGsonRequest mPQCustomerDetailRequest = new ObvoTixGsonRequest(
                Request.Method.POST,
                url,
                new TypeToken<PQOffer>() {
                }.getType(),
                "PQ_CUSTOMER_DETAIL",
                new Response.Listener<PQOffer>() {
                    @Override
                    public void onResponse(PQOffer pqOffer) {
                        dismissDialog();
                        hideKeyboard();
                        // A true result means no OTP is needed and the lead is done.
                        verified = pqOffer.getIsSuccess();
                        noOfAttempts = pqOffer.getNoOfAttempts();
                        // A returned pqId replaces the one from the intent and is what
                        // onSubmitPressed sends later.
                        if (pqOffer.getPqId() != null) {
                            pqId = pqOffer.getPqId();
                        }


                        if (verified) {
                            loadThankYouPage();
                        } else {
                            // The verification screen is committed in a later main-thread message,
                            // not inside this callback. addToBackStack(null) leaves the form
                            // beneath it, so Back returns to the form. commitAllowingStateLoss
                            // keeps a response that comes after the user left from throwing.
                            Handler handler = new Handler();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    getSupportFragmentManager().beginTransaction()
                                            .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                                            .replace(R.id.frame, userVerificationFragment)
                                            .addToBackStack(null)
                                            .commitAllowingStateLoss();
                                }
                            });


                            // The count shown here is the one the server just returned.
                            if (noOfAttempts < 3) {
                                Toast.makeText(ActivityAvailOffers.this, VERIFICATION_SENT, Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(ActivityAvailOffers.this, EXCEEDED, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissDialog();
                        hideKeyboard();
                        Toast.makeText(ActivityAvailOffers.this, getResources().getString(R.string.internet_connectin_error), Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> parameters = new HashMap<>();
                // Source 3 has no price quote, so pqId is left out.
                if (leadSourceId != 3) {
                    parameters.put("pqId", pqId);
                }
                parameters.put("dealerId", dealerId);
                parameters.put("cityId", cityId);
                parameters.put("customerName", customerName);
                parameters.put("customerMobile", customerMobile);
                parameters.put("customerEmail", customerEmail);
                // Always sent empty.
                parameters.put("clientIP", "");
                parameters.put("pageUrl", pageUrl);
                parameters.put("versionId", versionId);
                parameters.put("deviceId", deviceId);
                parameters.put("leadSourceId", Integer.toString(leadSourceId));

                return parameters;
            }
        };

        mPQCustomerDetailRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        BWApplication.getInstance().addToRequestQueue(mPQCustomerDetailRequest);
    }

    public void setDetails() {
        // Made only once; later calls overwrite it in the order name, mobile, email before it is
        // saved.
        if (details == null) {
            details = new String[3];
        }
        details[0] = customerName;
        details[1] = customerMobile;
        details[2] = customerEmail;
    }
    //endregion
}
