/*
 * An AutoCompleteTextView that shows suggestions as soon as it gains focus, even with empty text.
 * It also reports a back press made while the soft keyboard is up to a listener registered through
 * setOnEditTextImeBackListener.
 */
package com.obvotix.app.utils;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.AutoCompleteTextView;

public class InstantAutoComplete extends AutoCompleteTextView{

    public InstantAutoComplete(Context context, AttributeSet attrs,
                    int defStyle) {
        super(context, attrs, defStyle);
    }

    public InstantAutoComplete(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InstantAutoComplete(Context context) {
        super(context);
    }

    @Override
    public boolean enoughToFilter() {
        // Returning true lets filtering run at any text length, including zero, so the full list
        // can appear.
        return true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction,
                    Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
            if (focused) {
                // Filters with the current text on focus gain, so the dropdown opens without any
                // typing.
                performFiltering(getText(), 0);
            }
    }
    private TextImeBackListener mOnImeBack;

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Only the key release notifies, so one back press triggers the listener once; with no
            // listener set, the event just passes on.
            if(event.getAction() == KeyEvent.ACTION_UP){
                if(mOnImeBack!=null){
                    mOnImeBack.onImeBack(this, this.getText().toString());
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }


    public void setOnEditTextImeBackListener(TextImeBackListener listener){
        mOnImeBack = listener;
    }

    public interface TextImeBackListener{
        void onImeBack(InstantAutoComplete ctrl, String text);
    }
}
