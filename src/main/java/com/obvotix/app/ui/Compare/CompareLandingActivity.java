/*
 * onCreate chooses the layout by MAINTAIN_STACK, wires the slot taps and the compare button, shows
 * both slots from the ids Compare keeps, and starts the popular download. The slot index is also
 * the selector's request code, so onActivityResult can store the picked version in the right slot
 * and redraw it. Download answers return through onEvent, told apart by event type. Because the
 * two ids live in Compare rather than here, slots picked earlier reappear whenever this screen is
 * created again.
 */
package com.obvotix.app.ui.Compare;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvotix.app.Constants;
import com.obvotix.app.R;
import com.obvotix.app.event.Event;
import com.obvotix.app.event.EventListener;
import com.obvotix.app.operation.DownloadPopularCompareOperation;
import com.obvotix.app.operation.DownloadVersionDetailsOperation;
import com.obvotix.app.pojo.BikeCompare;
import com.obvotix.app.pojo.VersionDetailsPojo.VersionDetails;
import com.obvotix.app.ui.ActivitySingleChoiceSelector;
import com.obvotix.app.ui.LandingBaseActivity;
import com.obvotix.app.utils.Compare;

import java.util.List;

/**
 * Compare landing screen, drawer item 3; also opened from the home card and the model page (with
 * DO_NOT_CLEAR_STACK, then without the drawer). It shows the two Compare slots, each changed through
 * the brand, model and version selector, the popular comparisons, and opens CompareDetailActivity
 * with both version ids.
 */
public class CompareLandingActivity extends LandingBaseActivity implements EventListener {

    /**
     * Index 0 and 1 are the slot numbers and also the selector request codes.
     */
    private ImageView[] mBikeImages = new ImageView[2];
    private TextView[] mBikeNames = new TextView[2];
    private LinearLayout mPopularList;
    /**
     * Shown until the popular comparisons answer arrives, whether it succeeded or not.
     */
    private View mLoader;

    @Override
    public int getPosition() {
        return Constants.DRAWER_COMPARE_BIKES_3;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With MAINTAIN_STACK set, the screen has no drawer and no title is set here.
        if (MAINTAIN_STACK) {
            setContentView(R.layout.activity_compare_landing);
        } else {
            setDrawerView(R.layout.activity_compare_landing, this);
            getSupportActionBar().setTitle(R.string.compare_title);
        }
        mBikeImages[0] = (ImageView) findViewById(R.id.bike_one);
        mBikeImages[1] = (ImageView) findViewById(R.id.bike_two);
        mBikeNames[0] = (TextView) findViewById(R.id.bike_one_name);
        mBikeNames[1] = (TextView) findViewById(R.id.bike_two_name);
        mPopularList = (LinearLayout) findViewById(R.id.popular_list);
        mLoader = findViewById(R.id.loader);
        for (int i = 0; i < 2; i++) {
            // The loop index is copied to a final local so each listener keeps its own slot.
            final int slot = i;
            // The image and its name sit in one column; a tap on it picks that slot's bike.
            ((View) mBikeImages[i].getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CompareLandingActivity.this, ActivitySingleChoiceSelector.class);
                    intent.putExtra(ActivitySingleChoiceSelector.CURRENT_STATE, ActivitySingleChoiceSelector.BRAND_NEW);
                    intent.putExtra(ActivitySingleChoiceSelector.DESIRED_STATE, ActivitySingleChoiceSelector.BRAND_MODEL_VERSION);
                    // The slot doubles as the request code, which is how the result is routed back
                    // to this slot.
                    startActivityForResult(intent, slot);
                }
            });
        }
        findViewById(R.id.compare_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both ids are required, and a half-filled pair only shows the toast.
                if (Compare.getCompareIdOne() != null && Compare.getCompareIdTwo() != null) {
                    openCompare(Compare.getCompareIdOne(), Compare.getCompareIdTwo());
                } else {
                    Toast.makeText(CompareLandingActivity.this, R.string.compare_two_bikes, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Redrawn from the stored ids on every create, so earlier picks survive leaving the
        // screen.
        showSlot(0, Compare.getCompareIdOne());
        showSlot(1, Compare.getCompareIdTwo());
        // onEvent's EVENT_DOWNLOAD_BIKE_COMPARE branch hides the loader and fills the list.
        new DownloadPopularCompareOperation("", this).downloadData();
    }

    /**
     * An empty slot asks for a bike; a filled one loads the version's name and image (event 22).
     */
    private void showSlot(int slot, String versionId) {
        // The prompt and placeholder go up first, so a slot waiting for its details never shows
        // the bike it held before.
        mBikeNames[slot].setText(R.string.compare_select_bike);
        mBikeImages[slot].setImageResource(R.drawable.placeholder_image);
        if (versionId != null)
            new DownloadVersionDetailsOperation(versionId, this).downloadData();
    }

    /**
     * Both ids go as extras under VERSION_1 and VERSION_2, the keys the detail screen is given.
     */
    private void openCompare(String versionOne, String versionTwo) {
        Intent intent = new Intent(this, CompareDetailActivity.class);
        intent.putExtra("VERSION_1", versionOne);
        intent.putExtra("VERSION_2", versionTwo);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The selector returns VERSION_ID only when its last step, the version, was picked.
        if (resultCode == RESULT_OK && data != null && data.getStringExtra("VERSION_ID") != null
                && (requestCode == 0 || requestCode == 1)) {
            // Only request codes 0 and 1 reach here. Any other code, a cancel, or a result without
            // a version leaves both slots as they were.
            if (requestCode == 0)
                Compare.setCompareIdOne(data.getStringExtra("VERSION_ID"));
            else
                Compare.setCompareIdTwo(data.getStringExtra("VERSION_ID"));
            // Resets the slot, then requests the new version's details, which fill it in onEvent.
            showSlot(requestCode, data.getStringExtra("VERSION_ID"));
        }
    }

    @Override
    public void onEvent(Event event) {
        // A failed details download is ignored, so the slot keeps the prompt and placeholder.
        if (event.getType() == Constants.EVENT_DOWNLOAD_VERSION_DETAILS && event.isOperationSuccessful()) {
            VersionDetails details = (VersionDetails) event.getData();
            // The answer fills every slot that still holds its version.
            for (int i = 0; i < 2; i++) {
                // The answer fills only slots whose stored id still equals it. An answer for a
                // version the user has since replaced is dropped. If both slots hold the same
                // version, one answer fills both.
                if (details.getVersionId().equals(i == 0 ? Compare.getCompareIdOne() : Compare.getCompareIdTwo())) {
                    mBikeNames[i].setText(details.getBikeName());
                    // The image is requested at Constants.MEDIUM size from the host plus the
                    // original path.
                    getImage(details.getHostUrl(), details.getOriginalImagePath(), mBikeImages[i], Constants.MEDIUM);
                }
            }
        } else if (event.getType() == Constants.EVENT_DOWNLOAD_BIKE_COMPARE) {
            // Hidden on every outcome, so a failure ends with no loader and the list unchanged.
            mLoader.setVisibility(View.GONE);
            if (event.isOperationSuccessful() && event.getData() != null) {
                // Cleared only on success, so a failed reload keeps the rows already shown.
                mPopularList.removeAllViews();
                for (final BikeCompare pair : (List<BikeCompare>) event.getData()) {
                    // Inflated against the list for its layout params but not attached; addView
                    // below attaches it once.
                    View row = getLayoutInflater().inflate(android.R.layout.simple_list_item_2, mPopularList, false);
                    ((TextView) row.findViewById(android.R.id.text1)).setText(pair.getBike1() + " vs " + pair.getBike2());
                    ((TextView) row.findViewById(android.R.id.text2)).setText(currency_format(pair.getPrice1()) + " vs "
                            + currency_format(pair.getPrice2()));
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A popular pair opens directly and does not change the two stored
                            // slots.
                            openCompare(pair.getVersionId1(), pair.getVersionId2());
                        }
                    });
                    mPopularList.addView(row);
                }
            }
        }
    }
}
