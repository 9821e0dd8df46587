/*
 * Keeps a two-slot bike comparison selection in static ids shared by every instance, and ties one
 * check box and one count badge to it. setIconState binds an instance to a version id and syncs
 * the box and badge from the shared slots. After that, the box's listener adds or removes that id
 * on each user toggle and refreshes the badge. While both slots hold other ids, the box is dimmed
 * and new checks are undone with a toast. Static getters and setters let other code read or preset
 * the slots.
 */
package com.obvotix.app.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.obvotix.app.R;

public class Compare {

    /**
     * Static, so every Compare instance sees and changes the same two slots; a null slot is free.
     */
    private static String compareIdOne, compareIdTwo;
    private CheckBox mCheckBox;
    private TextView mCountView;
    private Animation compare_icon_anim;
    /**
     * compareIconAnimate is true only after a user toggle, so rebinding a view does not replay the
     * badge animation. checkBoxEnabled is false only while both slots hold ids other than this
     * one.
     */
    private boolean compareIconAnimate = false, checkBoxEnabled = true;
    private int count = 0;
    private String mVersionId;
    private Context mParent;
    Toast toast;

    public Compare(Context parent, CheckBox checkBox, TextView count, Context context) {
        mCheckBox = checkBox;
        mCheckBox.setOnCheckedChangeListener(checkChangeListener);
        mCountView = count;
        mParent = parent;
        compare_icon_anim = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.compare_icon_anim);
    }

    /**
     * Puts the id into the first free slot. If the id is already present or both slots are full,
     * nothing changes. A freed slot one is refilled before slot two, even while slot two is held.
     */
    private void addVersionIdToCompare() {
        if (!isAddedToCompare()) {
            if (compareIdOne == null) {
                compareIdOne = mVersionId;
            } else if (compareIdTwo == null) {
                compareIdTwo = mVersionId;
            }
        }
    }

    private CompoundButton.OnCheckedChangeListener checkChangeListener = (new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (checkBoxEnabled) {
                compareIconAnimate = true;
                if (isChecked) {
                    addVersionIdToCompare();
                } else {
                    removeVersionIdFromCompare();
                }
                setCompareIconState();
            } else {
                // Undo the user's change while two bikes are already selected
                buttonView.setChecked(!isChecked);
                // Cancel any toast still on screen so repeated taps replace it instead of queueing
                // behind it.
                if (toast != null)
                    toast.cancel();
                toast = Toast.makeText(mParent, "Maximum of 2 bikes can be added in compare", Toast.LENGTH_SHORT);
                toast.show();
            }
        }
    });

    public static String getCompareIdOne() {
        return compareIdOne;
    }

    public static String getCompareIdTwo() {
        return compareIdTwo;
    }

    /**
     * Recounts the non-null slots and also stores the result in count, which setCompareIconState
     * reads in its switch.
     */
    private int getCount() {
        count = 0;
        count += (compareIdOne != null) ? 1 : 0;
        count += (compareIdTwo != null) ? 1 : 0;

        return count;
    }

    private boolean isAddedToCompare() {
        return ((compareIdOne != null && compareIdOne.equals(mVersionId)) || (compareIdTwo != null && compareIdTwo.equals(mVersionId)));
    }

    private void removeVersionIdFromCompare() {
        if (compareIdOne != null && compareIdOne.equals(mVersionId)) {
            compareIdOne = null;
        } else if (compareIdTwo != null && compareIdTwo.equals(mVersionId)) {
            compareIdTwo = null;
        }
    }

    /**
     * The listener is detached while the state is set from code, so setChecked here never adds or
     * removes ids; it is then reattached.
     */
    private void setCheckBoxState() {
        mCheckBox.setOnCheckedChangeListener(null);
        if ((compareIdOne != null && compareIdOne.equals(mVersionId)) || (compareIdTwo != null && compareIdTwo.equals(mVersionId))) {
            mCheckBox.setChecked(true);
        } else {
            mCheckBox.setChecked(false);
        }
        mCheckBox.setOnCheckedChangeListener(checkChangeListener);
    }

    private void setCompareIconState() {
        // Enabled state and alpha are reset first so a reused view does not keep a dimmed look.
        // getCount runs before isChecked in the condition, so count is fresh for the switch even
        // when the box is checked.
        checkBoxEnabled = true;
        mCheckBox.setAlpha(1.0f);
        if (getCount() >= 2 && !mCheckBox.isChecked()){
            checkBoxEnabled = false;
            mCheckBox.setAlpha(0.4f);
        }
        switch (count) {
            case 1:
                mCountView.setText("1");
                mCountView.setBackgroundResource(R.drawable.badge_circle);
                mCountView.setVisibility(View.VISIBLE);
                showAnimation();
                break;
            case 2:
                mCountView.setText("2");
                mCountView.setVisibility(View.VISIBLE);
                mCountView.setBackgroundResource(R.drawable.badge_circle);
                showAnimation();
                break;
            default:
                mCountView.setVisibility(View.GONE);
        }
    }

    public static void setCompareIdOne(String id) {
        Compare.compareIdOne = id;
    }

    public static void setCompareIdTwo(String id) {
        Compare.compareIdTwo = id;
    }

    private void showAnimation() {
        if (compareIconAnimate)
            mCountView.startAnimation(compare_icon_anim);
    }

    /**
     * setCheckBoxState must run before setCompareIconState, because the latter reads isChecked to
     * decide whether to dim the box.
     */
    public void setIconState(String versionId) {
        this.mVersionId = versionId;
        compareIconAnimate = false;
        setCheckBoxState();
        setCompareIconState();
    }
}
