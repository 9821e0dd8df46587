/*
 * Shows a side-by-side comparison of two bike versions whose identifiers arrive as intent extras.
 * onCreate builds the toolbar, the header card and the section headers, then fetchcompareDetails
 * starts a CompareDetailPageOperation with this activity passed in as the listener. The result is
 * handled in onEvent, which fills the header card with names and images and builds rows into three
 * containers for specifications, features and colours. Colour rows pair the two bikes' colour
 * lists by index and draw each colour's hex codes as swatches through setColour and getColor. The
 * expand and collapse listeners are attached inside onEvent, so the sections toggle only after a
 * result with a payload has been rendered.
 */
package com.obvotix.app.ui.Compare;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvotix.app.AppRating;
import com.obvotix.app.Constants;
import com.obvotix.app.GlobalC;
import com.obvotix.app.R;
import com.obvotix.app.event.Event;
import com.obvotix.app.event.EventListener;
import com.obvotix.app.operation.CompareOperations.CompareDetailPageOperation;
import com.obvotix.app.pojo.CompareBikesPojo.BasicInfo;
import com.obvotix.app.pojo.CompareBikesPojo.BikeColors;
import com.obvotix.app.pojo.CompareBikesPojo.Bikes;
import com.obvotix.app.pojo.CompareBikesPojo.CompareBikesPojo;
import com.obvotix.app.pojo.CompareBikesPojo.CompareColors;
import com.obvotix.app.pojo.CompareBikesPojo.CompareSpec;
import com.obvotix.app.pojo.CompareBikesPojo.Spec;
import com.obvotix.app.pojo.CompareBikesPojo.SpecCategory;
import com.obvotix.app.ui.ObvotixBaseActivity;
import com.obvotix.app.utils.Resources;

/**
 * Implements EventListener, and onEvent handles the comparison result; the activity itself is
 * handed to the operation it creates.
 */
public class CompareDetailActivity extends ObvotixBaseActivity implements EventListener {
    /**
     * Both identifiers come from the VERSION_1 and VERSION_2 intent extras; the download starts
     * only when both are non-null and non-empty.
     */
    private String version_one;
    private String version_two;
    LinearLayout basic_info_card;
    private TextView specs_outer_text;
    private TextView colours_outer_text;
    private TextView features_outer_text;
    private ImageView bike_one, bike_two;
    private TextView bike_one_name, bike_two_name;
    RelativeLayout specs_relative_layout;
    RelativeLayout features_relative_layout;
    RelativeLayout colours_relative_layout;
    ImageView specsview, featuresview, coloursview;
    /**
     * Created anew on each fetchcompareDetails call that has two valid versions.
     */
    private CompareDetailPageOperation comparedetailpageoperation;
    /**
     * Header card inflated from compare_bike_card_1 in onCreate and appended to basic_info_card;
     * the bike image and name fields point into it.
     */
    View card_view;
    ProgressBar loader;
    /**
     * Stays null until the first toolbar setup, which lets initActionBar tell whether the custom
     * header view has already been added.
     */
    private View customView;
    CoordinatorLayout coordinatorLayout;
    LinearLayout llView;
    /**
     * Loaded by initTypeface; until then both are null, and a setTypeface call made with null
     * gives the default face.
     */
    private Typeface tfRegular, tfSemiBold;
    NestedScrollView nestedScrollView;



    /**
     * Both faces are looked up through the Resources helper by font constant; initviews and the
     * row builders in onEvent read them afterwards.
     */
    private void initTypeface() {
        tfRegular = Resources.getTypeface(this, GlobalC.FONT_OPENSANS_REGULAR);
        tfSemiBold = Resources.getTypeface(this, GlobalC.FONT_OPENSANS_SEMI_BOLD);

    }


    /**
     * Inflates one swatch layout chosen by count and paints its cells from colourCode; callers
     * pass the hex array's own length as count. Count 0 adds nothing, 1 uses color_1 with the root
     * view as the single swatch, 2 uses color_2, and 3 or more use color_3. A code that getColor
     * rejects leaves that cell with the background its layout gave it.
     */
    private void setColour(LinearLayout colourLayout, int count, String[] colourCode) {

        switch (count) {
            case 0:
                break;

            case 1:
                LayoutInflater inflater = getLayoutInflater();
                View swatches = inflater.inflate(R.layout.color_1, null);
                colourLayout.addView(swatches);

                // getColor returns 0 for an unusable code; a parsed six-digit code always has full
                // alpha and so is never 0, which makes 0 a usable skip marker.
                if (getColor(colourCode[0]) != 0)
                    swatches.setBackgroundColor(getColor(colourCode[0]));
                break;
            case 2:
                inflater = getLayoutInflater();
                swatches = inflater.inflate(R.layout.color_2, null);
                colourLayout.addView(swatches);

                if (getColor(colourCode[0]) != 0)
                    swatches.findViewById(R.id.view1).setBackgroundColor(getColor(colourCode[0]));
                if (getColor(colourCode[1]) != 0)
                    swatches.findViewById(R.id.view2).setBackgroundColor(getColor(colourCode[1]));

                break;
            case 3:
                inflater = getLayoutInflater();
                swatches = inflater.inflate(R.layout.color_3, null);
                colourLayout.addView(swatches);

                if (getColor(colourCode[0]) != 0)
                    swatches.findViewById(R.id.view1).setBackgroundColor(getColor(colourCode[0]));
                if (getColor(colourCode[1]) != 0)
                    swatches.findViewById(R.id.view2).setBackgroundColor(getColor(colourCode[1]));
                if (getColor(colourCode[2]) != 0)
                    swatches.findViewById(R.id.view3).setBackgroundColor(getColor(colourCode[2]));

                break;
            // More than three codes fall back to the three-cell layout, so a five-code colour
            // shows only codes 0 to 2.
            default:
                inflater = getLayoutInflater();
                swatches = inflater.inflate(R.layout.color_3, null);
                colourLayout.addView(swatches);

                if (getColor(colourCode[0]) != 0)
                    swatches.findViewById(R.id.view1).setBackgroundColor(getColor(colourCode[0]));
                if (getColor(colourCode[1]) != 0)
                    swatches.findViewById(R.id.view2).setBackgroundColor(getColor(colourCode[1]));
                if (getColor(colourCode[2]) != 0)
                    swatches.findViewById(R.id.view3).setBackgroundColor(getColor(colourCode[2]));

                break;
        }


    }


    /**
     * Reads the two version extras and starts the download only when both are present and
     * non-empty; otherwise no operation is created and no request is made.
     */
    public void fetchcompareDetails() {
        Intent intent = getIntent();
        if (intent != null) {
            version_one = intent.getStringExtra("VERSION_1");
            version_two = intent.getStringExtra("VERSION_2");
        }

        if (version_one != null && !version_one.isEmpty() && version_two != null && !version_two.isEmpty()) {
            comparedetailpageoperation = new CompareDetailPageOperation(version_one, version_two, this);
            comparedetailpageoperation.downloadData();
        }
    }

    /**
     * Prefixes "#" to the trimmed input and parses it only when the result is seven characters
     * long, e.g. " 1a2b3c " becomes "#1a2b3c". Null input and any other length, such as an
     * eight-digit code with alpha or a three-digit shorthand, return 0, which callers treat as no
     * colour.
     */
    public int getColor(String colorstring) {
        if (colorstring != null) {
            colorstring = "#".concat(colorstring.trim());
            if (colorstring.length() == 7)
                return Color.parseColor(colorstring);
        }

        return 0;
    }

    /**
     * Installs the toolbar as the support action bar, shows an up arrow whose click calls
     * onBackPressed, and adds the custom_actionbar view into the toolbar.
     */
    public void initActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // onCreate calls this twice; the header view is added only once.
        if (toolbar != null && customView == null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            customView = getLayoutInflater().inflate(R.layout.custom_actionbar, null);
            toolbar.addView(customView);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Looks up the three section header rows, their expand icons and title texts by id, so it must
     * run after setContentView.
     */
    public void initviews() {
        specs_relative_layout = (RelativeLayout) findViewById(R.id.specs_relative_layout);
        features_relative_layout = (RelativeLayout) findViewById(R.id.features_relative_layout);
        colours_relative_layout = (RelativeLayout) findViewById(R.id.colours_relative_layout);
        specsview = (ImageView) findViewById(R.id.specs_view);
        featuresview = (ImageView) findViewById(R.id.features_view);
        coloursview = (ImageView) findViewById(R.id.colours_view);
        specs_outer_text = (TextView) findViewById(R.id.specs_outer_text);
        colours_outer_text = (TextView) findViewById(R.id.colours_outer_text);
        features_outer_text = (TextView) findViewById(R.id.features_outer_text);
        // The semi-bold face is applied here only once initTypeface has run, which in onCreate
        // happens before the second call to this method.
        specs_outer_text.setTypeface(tfSemiBold);
        colours_outer_text.setTypeface(tfSemiBold);
        features_outer_text.setTypeface(tfSemiBold);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppRating.getInstance().incrementScreenCount();
        setContentView(R.layout.activity_bike_compare);
        initActionBar();
        initviews();
        initTypeface();
        basic_info_card = (LinearLayout) findViewById(R.id.basic_info_card);
        nestedScrollView = (NestedScrollView) findViewById(R.id.scrollview);
        loader = (ProgressBar) findViewById(R.id.loader);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        llView = (LinearLayout) findViewById(R.id.llView);
        // Second round of setup: initActionBar does nothing now that customView is set, while
        // initviews repeats its lookups and this time picks up the loaded typefaces.
        initActionBar();
        initviews();
        initTypeface();

        // Same container as basic_info_card; the card is inflated and its image and name views are
        // bound before the download starts, so onEvent can fill them.
        LinearLayout bike_images = (LinearLayout) findViewById(R.id.basic_info_card);

        LayoutInflater inflater = getLayoutInflater();
        card_view = inflater.inflate(R.layout.compare_bike_card_1, null);
        bike_one = (ImageView) card_view.findViewById(R.id.bike_one);
        bike_two = (ImageView) card_view.findViewById(R.id.bike_two);
        bike_one_name = (TextView) card_view.findViewById(R.id.bike_one_name);
        bike_two_name = (TextView) card_view.findViewById(R.id.bike_two_name);
        bike_images.addView(card_view);
        // Runs last because onEvent writes to the views and fields bound above.
        fetchcompareDetails();
    }

    /**
     * Renders the comparison when the event is a successful COMPARE_BIKES_DETAIL result; any other
     * event, including a successful one of another type, takes the final branch. Each section
     * container is emptied before it is refilled, so a repeated result replaces rows instead of
     * appending to them, and the three click listeners are attached again each time.
     */
    @Override
    public void onEvent(Event event) {
        if (event.isOperationSuccessful() && event.getType() == Constants.COMPARE_BIKES_DETAIL) {
            // The loader is swapped for the content before the payload is checked, so a null
            // payload still hides the loader; that case then hides the coordinator layout.
            loader.setVisibility(View.GONE);
            llView.setVisibility(View.VISIBLE);
            basic_info_card.setVisibility(View.VISIBLE);
            CompareBikesPojo compareBikesPojo = (CompareBikesPojo) event.getData();

            if (compareBikesPojo != null) {
                // The header card is filled only when exactly two basic-info entries arrive; index
                // 0 feeds the left bike and index 1 the right. A missing name leaves that text
                // view as inflated.
                if (compareBikesPojo.getBasicInfo() != null && compareBikesPojo.getBasicInfo().length == 2) {

                    BasicInfo[] basicInfo = compareBikesPojo.getBasicInfo();


                    String displayName = basicInfo[0].getName();

                    if (displayName != null) {
                        bike_one_name.setText(displayName);
                    }
                    bike_one_name.setTypeface(tfSemiBold);
                    bike_two_name.setTypeface(tfSemiBold);

                    displayName = basicInfo[1].getName();

                    if (displayName != null) {
                        bike_two_name.setText(displayName);
                    }
                    getImage(basicInfo[0].getHostUrl(), basicInfo[0].getImagePath(), bike_one,
                            Constants.MEDIUM);
                    getImage(basicInfo[1].getHostUrl(), basicInfo[1].getImagePath(), bike_two,
                            Constants.MEDIUM);
                }

                // Section titles take their text from each group's value field; a missing value
                // leaves the title text from the layout.
                if (compareBikesPojo.getCompareSpecifications() != null && compareBikesPojo.getCompareSpecifications().getValue() != null) {
                    specs_outer_text.setText(compareBikesPojo.getCompareSpecifications().getValue());
                }


                // Kept as a local for the colour rows built further down.
                CompareColors compareColors = compareBikesPojo.getCompareColors();
                if (compareBikesPojo.getCompareColors() != null && compareBikesPojo.getCompareColors().getValue() != null) {

                    colours_outer_text.setText(compareBikesPojo.getCompareColors().getValue());
                }

                // The containers are final so the click listeners and posted runnables below can
                // reference them.
                final LinearLayout specs_inner_child_parent = (LinearLayout) findViewById(R.id.specs_inner_child_parent);
                specs_inner_child_parent.removeAllViews();
                final LinearLayout features_inner_child_parent = (LinearLayout) findViewById(R.id.features_inner_child_parent);
                features_inner_child_parent.removeAllViews();
                final LinearLayout colours_inner_child_parent = (LinearLayout) findViewById(R.id.color_inner_child_parent);
                colours_inner_child_parent.removeAllViews();


                // Specs render as one outer row per Spec followed by one inner row per
                // SpecCategory, all appended to the same container in order, so a Spec with two
                // categories yields outer, inner, inner.
                if (compareBikesPojo.getCompareSpecifications() != null && compareBikesPojo.getCompareSpecifications().getSpec() != null) {
                    Spec[] compareSpec = compareBikesPojo.getCompareSpecifications().getSpec();

                    if (compareSpec != null) {

                        for (Spec spec : compareSpec) {
                            LayoutInflater layoutInflater = getLayoutInflater();
                            View outer = layoutInflater.inflate(R.layout.compare_outer_view, null);
                            specs_inner_child_parent.addView(outer);

                            ImageView imageView = (ImageView) outer.findViewById(R.id.specs_icon);
                            // The spec's value selects the icon through setIcon; the null check
                            // matters because switching on a null String throws.
                            if (spec.getValue() != null)
                                setIcon(spec.getValue(), imageView);


                            TextView textView = (TextView) outer.findViewById(R.id.specs_outer_text);
                            textView.setTypeface(tfSemiBold);

                            if (spec.getText() != null)
                                textView.setText(spec.getText());


                            // inner spec
                            SpecCategory[] specCategories = spec.getSpecCategory();
                            if (specCategories != null) {

                                for (SpecCategory specCategory : specCategories) {

                                    LayoutInflater inflater = getLayoutInflater();
                                    View inner = inflater.inflate(R.layout.compare_inner_view, null);
                                    specs_inner_child_parent.addView(inner);

                                    TextView inner_textview = (TextView) inner.findViewById(R.id.specs_inner_text);
                                    TextView value_one = (TextView) inner.findViewById(R.id.value_one);
                                    TextView value_two = (TextView) inner.findViewById(R.id.value_two);

                                    inner_textview.setTypeface(tfRegular);
                                    // In the specs section the category label comes from getText.
                                    inner_textview.setText(specCategory.getText());

                                    CompareSpec[] compareSpecs = specCategory.getCompareSpec();
                                    // Both value cells are filled only when the first two
                                    // CompareSpec entries have non-null values, index 0 for the
                                    // left bike and index 1 for the right; if either is null both
                                    // cells keep their layout text.
                                    if (compareSpecs != null) {
                                        if (compareSpecs[0].getValue() != null && compareSpecs[1].getValue() != null) {
                                            value_one.setText(compareSpecs[0].getValue());
                                            value_two.setText(compareSpecs[1].getValue());
                                        }
                                    }


                                }


                            }


                        }

                    }


                } else {
                    // The toast appears when specifications are missing, but rendering goes on
                    // with the features and colours below.
                    operationFailed("No Data Available,Please Go back");
                }

                // The specs container gets no visibility change here, so it starts in the state
                // the layout defines; each click flips it and swaps the header icon between expand
                // and collapse.
                specs_relative_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (specs_inner_child_parent.getVisibility() == View.VISIBLE) {
                            specs_inner_child_parent.setVisibility(View.GONE);
                            specsview.setImageResource(R.drawable.icon_expand);


                        } else {
                            specs_inner_child_parent.setVisibility(View.VISIBLE);
                            specsview.setImageResource(R.drawable.icon_collapse);
                        }
                    }
                });

                // Features render only inner rows, one per SpecCategory of every non-null Spec,
                // with no outer heading row per Spec.
                if (compareBikesPojo.getCompareFeatures() != null && compareBikesPojo.getCompareFeatures().getSpec() != null) {
                    if (compareBikesPojo.getCompareFeatures() != null && compareBikesPojo.getCompareFeatures().getValue() != null) {
                        features_outer_text.setText(compareBikesPojo.getCompareFeatures().getValue());
                    }

                    Spec[] compareFeatures = compareBikesPojo.getCompareFeatures().getSpec();

                    if (compareBikesPojo.getCompareFeatures().getSpec() != null) {
                        if (compareFeatures != null)
                            for (Spec spec : compareFeatures) {
                                if (spec != null) {

                                    SpecCategory[] featureCategories = spec.getSpecCategory();
                                    // inner spec
                                    if (featureCategories != null) {

                                        for (SpecCategory specCategory : featureCategories) {

                                            LayoutInflater inflater = getLayoutInflater();
                                            View inner = inflater.inflate(R.layout.compare_inner_view, null);
                                            features_inner_child_parent.addView(inner);

                                            TextView inner_textview = (TextView) inner.findViewById(R.id.specs_inner_text);
                                            TextView value_one = (TextView) inner.findViewById(R.id.value_one);
                                            TextView value_two = (TextView) inner.findViewById(R.id.value_two);

                                            inner_textview.setTypeface(tfRegular);
                                            // Here the label comes from getValue, while the specs
                                            // rows use getText.
                                            inner_textview.setText(specCategory.getValue());

                                            CompareSpec[] compareSpecs = specCategory.getCompareSpec();
                                            if (compareSpecs != null) {
                                                if (compareSpecs[0].getValue() != null && compareSpecs[1].getValue() != null) {
                                                    value_one.setText(compareSpecs[0].getValue());
                                                    value_two.setText(compareSpecs[1].getValue());
                                                }
                                            }
                                        }


                                    }


                                }
                            }
                    }
                }

                // Features start collapsed after every result, whatever their earlier state.
                features_inner_child_parent.setVisibility(View.GONE);

                features_relative_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (features_inner_child_parent.getVisibility() == View.VISIBLE) {
                            features_inner_child_parent.setVisibility(View.GONE);
                            featuresview.setImageResource(R.drawable.icon_expand);

                        } else {
                            features_inner_child_parent.setVisibility(View.VISIBLE);
                            // After features are expanded, if specs are also open the scroll view
                            // moves to the bottom edge of the specs container so the features rows
                            // come into view; posting lets the scroll run after the click handler
                            // returns and the visibility change is processed.
                            nestedScrollView.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (specs_inner_child_parent.getVisibility() == View.VISIBLE)
                                        nestedScrollView.smoothScrollTo(0, specs_inner_child_parent.getBottom());
                                }
                            });


                            featuresview.setImageResource(R.drawable.icon_collapse);

                        }
                    }
                });


                // Colour rows need exactly two Bikes entries; index 0 fills the left half of each
                // row and index 1 the right half.
                if (compareBikesPojo.getCompareColors() != null && compareColors.getBikes() != null) {

                    Bikes[] bikes = compareColors.getBikes();
                    if (bikes != null && bikes.length == 2) {
                        BikeColors[] color_one = bikes[0].getBikeColors();
                        BikeColors[] color_two = bikes[1].getBikeColors();

                        int countTwo = color_two.length;
                        int countOne = color_one.length;

                        // Bike one has at least as many colours. Every row gets a left side, and
                        // the right side is added while i < countTwo.
                        if (countOne >= countTwo) {

                            // Example: three left colours and one right colour give three rows;
                            // row 0 has both halves, rows 1 and 2 only the left, bottom_view_right
                            // is hidden on row 0 and bottom_view_left on row 2.
                            for (int i = 0; i < countOne; i++) {

                                LayoutInflater inflater = getLayoutInflater();
                                View color_view = inflater.inflate(R.layout.compare_color, null);
                                colours_inner_child_parent.addView(color_view);
                                LinearLayout left_layout = (LinearLayout) color_view.findViewById(R.id.left_layout);
                                View bottom_left = color_view.findViewById(R.id.bottom_view_left);
                                left_layout.setVisibility(View.VISIBLE);


                                TextView color_name = (TextView) color_view.findViewById(R.id.color_name);
                                LinearLayout color_layout = (LinearLayout) color_view.findViewById(R.id.color_layout);

                                if (color_one[i].getColor() != null)
                                    color_name.setText(color_one[i].getColor());

                                // The number of hex codes picks the swatch layout in setColour;
                                // the swatch container is cleared first so only this colour's
                                // swatches remain.
                                int count = (color_one[i].getHexCodes()).length;

                                color_layout.removeAllViews();
                                setColour(color_layout, count, color_one[i].getHexCodes());


                                // The divider under each side's last entry is hidden, even when
                                // the other side has more rows below it.
                                if (i == countOne - 1)
                                    bottom_left.setVisibility(View.GONE);

                                if (i < countTwo) {
                                    int rightCount = (color_two[i].getHexCodes()).length;

                                    LinearLayout right_layout = (LinearLayout) color_view.findViewById(R.id.right_layout);
                                    right_layout.setVisibility(View.VISIBLE);

                                    TextView color_second_name = (TextView) color_view.findViewById(R.id.color_second_name);
                                    LinearLayout color_second_layout = (LinearLayout) color_view.findViewById(R.id.color_second_layout);
                                    View bottom_right = color_view.findViewById(R.id.bottom_view_right);
                                    color_second_name.setText(color_two[i].getColor());


                                    color_second_layout.removeAllViews();
                                    setColour(color_second_layout, rightCount, color_two[i].getHexCodes());


                                    if (i == countTwo - 1)
                                        bottom_right.setVisibility(View.GONE);
                                }

                            }


                        } else {
                            // Bike two has more colours. Every row gets a right side, and the left
                            // side is added while i < countOne.
                            for (int i = 0; i < countTwo; i++) {

                                LayoutInflater inflater = getLayoutInflater();
                                View color_view = inflater.inflate(R.layout.compare_color, null);
                                colours_inner_child_parent.addView(color_view);


                                LinearLayout right_layout = (LinearLayout) color_view.findViewById(R.id.right_layout);
                                LinearLayout color_second_layout = (LinearLayout) color_view.findViewById(R.id.color_second_layout);
                                TextView color_second_name = (TextView) color_view.findViewById(R.id.color_second_name);
                                View bottom_right = color_view.findViewById(R.id.bottom_view_right);
                                right_layout.setVisibility(View.VISIBLE);

                                if (color_two[i].getColor() != null)
                                    color_second_name.setText(color_two[i].getColor());

                                int count = (color_two[i].getHexCodes()).length;
                                color_second_layout.removeAllViews();
                                setColour(color_second_layout, count, color_two[i].getHexCodes());


                                if (i == countTwo - 1)
                                    bottom_right.setVisibility(View.GONE);


                                // Example: one left colour and three right colours give three
                                // rows; only row 0 gets a left half, and its bottom_view_left is
                                // hidden at once because countOne - 1 is 0.
                                if (i < countOne) {

                                    int leftCount = (color_one[i].getHexCodes()).length;

                                    LinearLayout left_layout = (LinearLayout) color_view.findViewById(R.id.left_layout);
                                    left_layout.setVisibility(View.VISIBLE);

                                    LinearLayout color_layout = (LinearLayout) color_view.findViewById(R.id.color_layout);
                                    View bottom_left = color_view.findViewById(R.id.bottom_view_left);
                                    TextView color_name = (TextView) color_view.findViewById(R.id.color_name);

                                    color_name.setText(color_one[i].getColor());


                                    color_layout.removeAllViews();
                                    setColour(color_layout, leftCount, color_one[i].getHexCodes());


                                    if (i == countOne - 1)
                                        bottom_left.setVisibility(View.GONE);


                                }

                            }
                        }


                    }
                }

                // Colours also start collapsed after every result.
                colours_inner_child_parent.setVisibility(View.GONE);

                colours_relative_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (colours_inner_child_parent.getVisibility() == View.VISIBLE) {
                            colours_inner_child_parent.setVisibility(View.GONE);
                            coloursview.setImageResource(R.drawable.icon_expand);

                        } else {
                            colours_inner_child_parent.setVisibility(View.VISIBLE);
                            // The scroll adjustment is requested only when another section is
                            // open; with both others collapsed no scroll happens.
                            if (features_inner_child_parent.getVisibility() == View.VISIBLE || specs_inner_child_parent.getVisibility() == View.VISIBLE)
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    public void run() {
                                        // getTop and getBottom are positions within the
                                        // container's parent. When their sum exceeds the scroll
                                        // view's height, it scrolls to half the excess: top 800,
                                        // bottom 1200 and height 1000 give 2000, so it scrolls to
                                        // 500. Otherwise, e.g. top 100 and bottom 300 with height
                                        // 1000, it scrolls fully to the bottom.
                                        int coloursTop = colours_inner_child_parent.getTop();
                                        int coloursBottom = colours_inner_child_parent.getBottom();
                                        int scrollViewHeight = nestedScrollView.getHeight();


                                        if (coloursTop + coloursBottom > scrollViewHeight) {
                                            nestedScrollView.smoothScrollTo(0, (coloursTop + coloursBottom - scrollViewHeight) / 2);
                                        } else {


                                            nestedScrollView.fullScroll(View.FOCUS_DOWN);
                                        }
                                    }
                                });


                            coloursview.setImageResource(R.drawable.icon_collapse);
                        }
                    }
                });

            } else {
                // A successful event without a payload shows this toast and hides the coordinator
                // layout.
                operationFailed("No Data Available");
                coordinatorLayout.setVisibility(View.GONE);
            }

        } else {
            // The error text comes from getErrorString on the event's error; the loader is hidden
            // and the content containers are left as they were.
            operationFailed(getErrorString(event.getError()));
            loader.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the message as a short toast on this activity; used for missing data and for download
     * errors.
     */
    public void operationFailed(String msg) {

        Toast toast = Toast.makeText(this,
                msg, Toast.LENGTH_SHORT);
        toast.show();

    }

    /**
     * Maps the spec value keys "2", "3", "4" and "5" to the engine, brakes, dimensions and
     * performance drawables; any other key leaves the image as it was.
     */
    public void setIcon(String key, ImageView imageView) {
        switch (key) {
            case "2":
                imageView.setImageResource(R.drawable.engine);
                break;
            case "3":
                imageView.setImageResource(R.drawable.brakes);
                break;
            case "4":
                imageView.setImageResource(R.drawable.dimensions);
                break;
            case "5":
                imageView.setImageResource(R.drawable.performance);
                break;

        }
    }


}
