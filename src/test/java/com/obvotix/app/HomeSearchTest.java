/*
 * Drives the home search box and the city picker of the home page. The helpers share the page in
 * mHome: openSearch taps the search bar and returns its suggestion list, type sets the query,
 * waitForRows polls until the list has a given size and first row, and pick clicks a row and
 * returns whatever activity that started. Suggestion history lives in shared preferences, so tests
 * seed it before the page is built and read it back through SharedPrefs.
 */
package com.obvotix.app;

import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import com.google.gson.Gson;
import com.obvotix.app.pojo.HomepageSuggestionPojo.SearchSuggestionSet;
import com.obvotix.app.ui.BrandActivity;
import com.obvotix.app.ui.HomeActivityObvotix.ActivityHomeSelectCity;
import com.obvotix.app.ui.HomeActivityObvotix.ObvotixHomeActivity;
import com.obvotix.app.ui.Model.ModelActivity;
import com.obvotix.app.utils.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home search by name (autosuggest, history, brand or model page) and the home city picker. */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchTest extends AppTestBase {

    private ObvotixHomeActivity mHome;

    private ListView openSearch() {
        mHome.findViewById(R.id.rl_edit_text).performClick();
        idle(600);
        return (ListView) mHome.findViewById(R.id.lv_search);
    }

    private void type(String text) {
        ((EditText) mHome.findViewById(R.id.edit_text)).setText(text);
    }

    private void waitForRows(final ListView list, final String first, final int count) throws Exception {
        waitFor(count + " rows from " + first, new Callable<Boolean>() {
            public Boolean call() {
                // Rows are SearchSuggestionSet items, and both the count and the first text must
                // match, so an earlier list of the same size doesn't end the wait.
                return list.getCount() == count && ((SearchSuggestionSet) list.getItemAtPosition(0)).getText().equals(first);
            }
        });
    }

    private Intent pick(ListView list, int position) {
        // A fresh row view is built from the adapter, so the click works whether or not the list
        // has laid out that row; the position doubles as the id. Returns null when the pick starts
        // no activity.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle(300);
        return shadowOf(mHome).getNextStartedActivity();
    }

    @Test
    public void searchOpensModelOrBrandAndRemembersPicks() throws Exception {
        mHome = Robolectric.buildActivity(ObvotixHomeActivity.class).setup().get();
        ListView list = openSearch();
        // Without history, a blank box lists nothing.
        assertEquals(0, list.getCount());
        type("strada");
        waitForRows(list, "Vantor Strada 150", 2);
        // The second suggestion for this query is a model, so its make and model ids ride along to
        // the model page.
        Intent model = pick(list, 1);
        assertEquals(ModelActivity.class.getName(), model.getComponent().getClassName());
        assertEquals("1", model.getStringExtra("MAKE_ID"));
        assertEquals("103", model.getStringExtra("MODEL_ID"));

        // back on home (the search closed itself); a blank box lists the pick as history
        list = openSearch();
        // History now holds only the model just picked, and its row shows the history icon.
        waitForRows(list, "Vantor Strada 200", 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.icon_history).getVisibility());
        type("kes");
        waitForRows(list, "Kestrel", 4);
        // The first of the four rows for this query is a brand, which opens the brand page with
        // its make id instead.
        Intent brand = pick(list, 0);
        assertEquals(BrandActivity.class.getName(), brand.getComponent().getClassName());
        assertEquals("2", brand.getStringExtra("MAKE_ID"));
    }

    @Test
    public void trailingSpaceIsNotSearchedAndNoMatchSaysSo() throws Exception {
        // a kept search without a bike behind it opens nothing, and searching goes on
        SearchSuggestionSet kept = new SearchSuggestionSet();
        kept.setText("Old search");
        // The kept entry has only text and no ids, and it is stored before the page is built so
        // the blank search lists it first.
        SharedPrefs.addToSuggestionHistory(RuntimeEnvironment.getApplication(), SharedPrefs.PREFS_NAME, "SUGGESTION_HISTORY", kept);
        mHome = Robolectric.buildActivity(ObvotixHomeActivity.class).setup().get();
        final ListView list = openSearch();
        assertNull(pick(list, 0));
        type("strada ");
        // With a trailing space the query is not sent, so the progress bar stays hidden; adding a
        // character starts the search.
        assertEquals(View.INVISIBLE, mHome.findViewById(R.id.progress_bar).getVisibility());
        type("strada 2");
        assertEquals(View.VISIBLE, mHome.findViewById(R.id.progress_bar).getVisibility());
        waitForRows(list, "Vantor Strada 200", 1);
        type("qwerty");
        waitFor("the no-result text", new Callable<Boolean>() {
            public Boolean call() {
                return mHome.findViewById(R.id.tv_no_result).getVisibility() == View.VISIBLE;
            }
        });
        // When nothing matches, the no-result text replaces the list, which is removed from the
        // layout.
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void pickSavedUnderAnOlderIdIsListedOnce() throws Exception {
        // The stored pick carries the same text as a live result but a different model id; the
        // search lists it once, as row 0, with the other live result after it, two rows rather
        // than three.
        SharedPrefs.addToSuggestionHistory(RuntimeEnvironment.getApplication(), SharedPrefs.PREFS_NAME, "SUGGESTION_HISTORY", new Gson().fromJson(
                "{\"text\":\"Vantor Strada 200\",\"isHistory\":true,\"payload\":{\"makeId\":\"1\",\"modelId\":\"99\"}}", SearchSuggestionSet.class));
        mHome = Robolectric.buildActivity(ObvotixHomeActivity.class).setup().get();
        ListView list = openSearch();
        type("strada");
        waitForRows(list, "Vantor Strada 200", 2);
        assertEquals("Vantor Strada 150", ((SearchSuggestionSet) list.getItemAtPosition(1)).getText());
    }

    @Test
    public void historyKeepsTheLastTenNewestFirst() {
        // Twelve picks: Bike 1 to Bike 11, then Bike 5 again. The repeat moves Bike 5 to the front
        // instead of adding a copy, Bike 11 follows as the newest other pick, and with ten kept
        // the oldest left is Bike 2 while Bike 1 falls off.
        for (int i = 1; i <= 12; i++) {
            SearchSuggestionSet s = new SearchSuggestionSet();
            s.setText("Bike " + (i == 12 ? 5 : i));
            SharedPrefs.addToSuggestionHistory(RuntimeEnvironment.getApplication(), SharedPrefs.PREFS_NAME, "SUGGESTION_HISTORY", s);
        }
        List<SearchSuggestionSet> history = SharedPrefs.getSuggestionHistory(RuntimeEnvironment.getApplication(), SharedPrefs.PREFS_NAME, "SUGGESTION_HISTORY");
        assertEquals(10, history.size());
        assertEquals("Bike 5", history.get(0).getText());
        assertEquals("Bike 11", history.get(1).getText());
        assertEquals("Bike 2", history.get(9).getText());
    }

    @Test
    public void cityPickerSavesTheCityName() throws Exception {
        mHome = Robolectric.buildActivity(ObvotixHomeActivity.class).setup().get();
        // The right icon of the action bar's custom view opens the city picker.
        mHome.getSupportActionBar().getCustomView().findViewById(R.id.ivMenuRight).performClick();
        Intent intent = shadowOf(mHome).getNextStartedActivity();
        assertEquals(ActivityHomeSelectCity.class.getName(), intent.getComponent().getClassName());
        final ActivityHomeSelectCity picker = Robolectric.buildActivity(ActivityHomeSelectCity.class, intent).setup().get();
        final AutoCompleteTextView box = (AutoCompleteTextView) picker.findViewById(R.id.et_search);
        box.requestFocus();
        box.setText("zzz");
        waitFor("the not-found card", new Callable<Boolean>() {
            public Boolean call() {
                return ((CardView) picker.findViewById(R.id.resultNotFount)).getVisibility() == View.VISIBLE;
            }
        });
        // Clearing the box must hide the not-found card again.
        box.setText("");
        waitFor("the not-found card to hide", new Callable<Boolean>() {
            public Boolean call() {
                return picker.findViewById(R.id.resultNotFount).getVisibility() == View.GONE;
            }
        });
        box.setText("pu");
        waitFor("the Pune suggestion", new Callable<Boolean>() {
            public Boolean call() {
                return box.getAdapter().getCount() == 1;
            }
        });
        // The row reads city and state, but only the city name and its id are saved below.
        assertEquals("Pune, Maharashtra", box.getAdapter().getItem(0));
        // Robolectric keeps the window's visibility GONE, where the widget would raise its list itself
        box.showDropDown();
        // mPopup is AutoCompleteTextView's private popup; its ListView exists only after
        // showDropDown, so the row can be clicked only through it.
        Field popup = AutoCompleteTextView.class.getDeclaredField("mPopup");
        popup.setAccessible(true);
        ListView rows = ((ListPopupWindow) popup.get(box)).getListView();
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        // Picking a city finishes the picker and saves the pick as the global city.
        assertTrue(picker.isFinishing());
        assertEquals("Pune", picker.getGlobalCity().getCityName());
        assertEquals("1", picker.getGlobalCity().getCityId());
    }
}
