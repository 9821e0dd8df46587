/*
 * Replaces a Spinner's dropdown with a multi-choice dialog over a list of makes. setItems turns
 * the preselected ids into a boolean array that runs parallel to the items. performClick builds
 * the dialog over that same array, so each tick changes it directly. Whenever the dialog closes,
 * the spinner's one-entry adapter is rebuilt to show the chosen names, and the listener receives
 * the array. Until setItems is called, the lists are empty and the dialog shows no choices.
 */
package com.obvotix.app.ui.customViews;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.obvotix.app.pojo.SingleChoicePojo.Makes;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Spinner that opens a multi-choice dialog of makes. It shows the chosen names, or the given text
 * when none is chosen, and reports the choice when the dialog closes.
 */
public class MultiSpinner extends Spinner {

    public interface MultiSpinnerListener {
        void onItemsSelected(boolean[] selected);
    }

    private ArrayList<Makes> mItems = new ArrayList<>();
    /**
     * Indexed like mItems; the listener receives this array itself, not a copy.
     */
    private boolean[] mSelected = new boolean[0];
    private String mAllText;
    private MultiSpinnerListener mListener;

    public MultiSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(ArrayList<Makes> items, HashSet<String> selectedIds, String allText,
                         MultiSpinnerListener listener) {
        mItems = items;
        mAllText = allText;
        mListener = listener;
        // Items are matched by make id, so ids in selectedIds that match no item are ignored, and
        // an empty set leaves every item unchecked.
        mSelected = new boolean[items.size()];
        for (int i = 0; i < items.size(); i++) {
            mSelected[i] = selectedIds.contains(items.get(i).getMakeId());
        }
        showSelection();
    }

    @Override
    public boolean performClick() {
        String[] names = new String[mItems.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = mItems.get(i).getMakeName();
        }
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setMultiChoiceItems(names, mSelected, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        mSelected[which] = isChecked;
                    }
                })
                .setPositiveButton(android.R.string.ok, null)
                .create();
        // The dismiss listener runs for OK, back and an outside touch alike, so the label and the
        // listener update however the dialog closes.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showSelection();
                if (mListener != null) {
                    mListener.onItemsSelected(mSelected);
                }
            }
        });
        dialog.show();
        // Returning true marks the click as handled without calling the Spinner's own
        // performClick, so its dropdown never opens.
        return true;
    }

    private void showSelection() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < mSelected.length; i++) {
            if (mSelected[i]) {
                if (text.length() > 0) {
                    text.append(", ");
                }
                text.append(mItems.get(i).getMakeName());
            }
        }
        // With nothing chosen, the given all-text is shown. Choosing the first and third of three
        // makes shows those two names joined by a comma.
        String shown = text.length() > 0 ? text.toString() : mAllText;
        // A one-item adapter makes the spinner display the summary text as its only entry.
        setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item,
                new String[]{shown}));
    }
}
