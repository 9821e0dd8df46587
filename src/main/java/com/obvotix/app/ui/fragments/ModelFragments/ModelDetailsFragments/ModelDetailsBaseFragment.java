/*
 * Holds the state shared by the model detail fragments: the inflated root view, the host activity
 * and two typefaces. Subclasses assign mAct in onCreateView before calling initTypeface, because
 * it loads both typefaces through that activity.
 */
package com.obvotix.app.ui.fragments.ModelFragments.ModelDetailsFragments;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.view.View;

import com.obvotix.app.GlobalC;
import com.obvotix.app.utils.Resources;

public class ModelDetailsBaseFragment extends Fragment
{
    protected View fragmentView;
    protected Typeface tfRegular,tfSemiBold;
    protected Activity mAct;

    protected void initTypeface()
    {
        tfRegular = Resources.getTypeface(mAct, GlobalC.FONT_OPENSANS_REGULAR);
        tfSemiBold = Resources.getTypeface(mAct, GlobalC.FONT_OPENSANS_SEMI_BOLD);
    }
}
