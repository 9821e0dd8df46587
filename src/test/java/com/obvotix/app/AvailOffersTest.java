/*
 * Drives ActivityAvailOffers against the ApiServer: start stores the chosen city and opens the
 * screen with the model page's extras, submitForm and enterOtp fill fields and press submit, and
 * waitForPage polls the fragment in R.id.frame. The server records leads and OTPs, so tests read
 * sApi.leads() and sApi.lastOtp to check requests and type the right code. Each test uses its own
 * mobile number; the server lives for the whole run, so a shared number would carry one test's
 * codes and verification into another.
 */
package com.obvotix.app;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.obvotix.app.pojo.PQCity;
import com.obvotix.app.ui.ActivityAvailOffers;
import com.obvotix.app.ui.fragments.UserFormFragment;
import com.obvotix.app.ui.fragments.UserVerificationFragment;
import com.obvotix.app.ui.fragments.UserVerifiedFragment;
import com.obvotix.app.utils.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Get offers: the lead form, the mobile's OTP and the verified page (ActivityAvailOffers). */
@RunWith(RobolectricTestRunner.class)
public class AvailOffersTest extends AppTestBase {

    @Test
    public void formOtpVerifiedAndFinish() throws Exception {
        ActivityAvailOffers offers = open();
        // The first open asks for READ_CONTACTS, which is not granted here.
        assertTrue(Arrays.asList(shadowOf(offers).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.READ_CONTACTS));
        submitForm(offers, "Ravi Kumar", "ravi@mail.example", "9811100001");
        waitForPage(offers, UserVerificationFragment.class);
        assertEquals(ActivityAvailOffers.VERIFICATION_SENT, ShadowToast.getTextOfLatestToast());
        // The newest lead recorded by the server is the one just submitted.
        assertEquals("1", sApi.leads().get(sApi.leads().size() - 1).get("leadsourceid"));

        // The code the server sent for this number.
        enterOtp(offers, sApi.lastOtp("9811100001"));
        waitForPage(offers, UserVerifiedFragment.class);
        offers.findViewById(R.id.finish).performClick();
        assertTrue(offers.isFinishing());

        // The user comes back: once contacts may be read the form is filled from the saved
        // details, and the verified mobile needs no OTP.
        offers = open();
        // The grant makes later permission checks pass, and calling onRequestPermissionsResult
        // directly delivers the answer the screen waits for; idle then lets the form be filled.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        offers.onRequestPermissionsResult(1, new String[] {Manifest.permission.READ_CONTACTS},
                new int[] {PackageManager.PERMISSION_GRANTED});
        idle(500);
        assertEquals("ravi@mail.example", ((TextView) offers.findViewById(R.id.email)).getText().toString());
        // This number was verified in the first half, so submit goes straight to the verified
        // page.
        offers.findViewById(R.id.submit).performClick();
        waitForPage(offers, UserVerifiedFragment.class);
    }

    @Test
    public void eachFieldShowsItsValidationMessage() throws Exception {
        ActivityAvailOffers offers = open();
        int leads = sApi.leads().size();
        // Each row holds name, email, mobile, the id name of the field expected to show the error,
        // and that error; nine digits and a hyphen both give INVALID_NUMBER.
        String[][] cases = {
                {"", "a@mail.example", "9811100002", "name", UserFormFragment.EMPTY},
                {"Ravi", "a@mail", "9811100002", "email", UserFormFragment.INVALID_EMAIL},
                {"Ravi", "a@mail.example", "981110000", "number", UserFormFragment.INVALID_NUMBER},
                {"Ravi", "a@mail.example", "98111-0000", "number", UserFormFragment.INVALID_NUMBER}};
        for (String[] c : cases) {
            submitForm(offers, c[0], c[1], c[2]);
            // Resolves the field id by name, for example "number" to R.id.number; an unknown name
            // gives 0 and findViewById returns null.
            int id = offers.getResources().getIdentifier(c[3], "id", offers.getPackageName());
            // String.valueOf turns a missing error into "null", so the assertion fails with a
            // message instead of throwing.
            assertEquals(c[4], String.valueOf(((EditText) offers.findViewById(id)).getError()));
        }
        idle(500);
        // After time for any request, the server's lead count is unchanged: no invalid form was
        // sent.
        assertEquals(leads, sApi.leads().size());
    }

    @Test
    public void wrongOtpResendTooManyAttemptsAndEdit() throws Exception {
        ActivityAvailOffers offers = open();
        submitForm(offers, "Meena Das", "meena@mail.example", "9811100004");
        waitForPage(offers, UserVerificationFragment.class);
        String first = sApi.lastOtp("9811100004");
        // A code that surely differs from the sent one: "1001" if the sent code was "1000",
        // otherwise "1000".
        enterOtp(offers, first.equals("1000") ? "1001" : "1000");
        waitForToast("Verification failed");

        // Two resends succeed and the third is refused with EXCEEDED; with the first send that
        // makes four requests.
        offers.findViewById(R.id.resend).performClick();
        waitForToast(ActivityAvailOffers.VERIFICATION_SENT);
        offers.findViewById(R.id.resend).performClick();
        waitForToast(ActivityAvailOffers.VERIFICATION_SENT);
        offers.findViewById(R.id.resend).performClick();
        waitForToast(ActivityAvailOffers.EXCEEDED);

        // edit goes back to the form with the mobile kept.
        offers.findViewById(R.id.edit).performClick();
        waitForPage(offers, UserFormFragment.class);
        assertEquals("9811100004", ((TextView) offers.findViewById(R.id.number)).getText().toString());
    }

    @Test
    public void leadAnsweredAfterTheUserLeftShowsTheOtpPageOnReturn() throws Exception {
        ActivityController<ActivityAvailOffers> controller = start();
        ActivityAvailOffers offers = controller.get();
        submitForm(offers, "Asha Rao", "asha@mail.example", "9811100005");
        // State is saved before stop, as when the user leaves; the server's answer arrives while
        // the screen is stopped, and the test requires the OTP page to appear once it is started
        // and resumed.
        controller.pause().saveInstanceState(new Bundle()).stop();
        waitForToast(ActivityAvailOffers.VERIFICATION_SENT);
        idle(500);
        controller.start().resume();
        waitForPage(offers, UserVerificationFragment.class);
    }

    private static ActivityAvailOffers open() {
        return start().get();
    }

    /** Opens the screen with the extras the model page's "Get offers" sends, the city being chosen there. */
    private static ActivityController<ActivityAvailOffers> start() {
        PQCity pune = new PQCity();
        pune.setCityId("1");
        pune.setCityName("Pune");
        // The screen gets the city from preferences under PQ_GLOBAL_CITY, not from the intent.
        SharedPrefs.setPQCityObject(RuntimeEnvironment.getApplication(), SharedPrefs.PREFS_NAME, "PQ_GLOBAL_CITY", pune);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityAvailOffers.class)
                .putExtra("DEALER_ID", "501").putExtra("PQ_ID", "88001").putExtra("PAGE_URL", "ModelActivity")
                .putExtra("BRAND_NAME", "Vantor").putExtra("MODEL_NAME", "Strada 150").putExtra("VERSION_ID", "1001")
                .putExtra("POSITION", 1).putExtra("EventCategory", "Model Screen");
        ActivityController<ActivityAvailOffers> controller = Robolectric.buildActivity(ActivityAvailOffers.class, intent).setup();
        // Looper time for start-up work and the first page.
        idle(500);
        return controller;
    }

    private static void submitForm(ActivityAvailOffers offers, String name, String email, String mobile) {
        ((TextView) offers.findViewById(R.id.name)).setText(name);
        ((TextView) offers.findViewById(R.id.email)).setText(email);
        ((TextView) offers.findViewById(R.id.number)).setText(mobile);
        offers.findViewById(R.id.submit).performClick();
    }

    private static void enterOtp(ActivityAvailOffers offers, String otp) {
        ((TextView) offers.findViewById(R.id.otp)).setText(otp);
        offers.findViewById(R.id.submit).performClick();
    }

    private static void waitForPage(final ActivityAvailOffers offers, final Class<? extends Fragment> page) throws Exception {
        waitFor(page.getSimpleName(), new Callable<Boolean>() {
            public Boolean call() {
                Fragment shown = offers.getSupportFragmentManager().findFragmentById(R.id.frame);
                // A non-null view means the page's view has been created, not only its transaction
                // committed.
                return page.isInstance(shown) && shown.getView() != null;
            }
        });
    }

    private static void waitForToast(final String text) throws Exception {
        // Earlier toasts are cleared so an identical one shown before the action, such as the
        // first VERIFICATION_SENT, cannot satisfy the wait.
        ShadowToast.reset();
        waitFor("toast " + text, new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
