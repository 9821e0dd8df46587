/*
 * Sends analytics hits to the application's default Google Analytics tracker and supplies the
 * strings they carry. The constants hold category and action names, and the two generate methods
 * build label strings from parts. tagEvent, tagScreen and tagTimeEvent each fetch the tracker from
 * the application singleton and send one hit. The class keeps no state of its own. The only shared
 * state is the tracker, on which tagScreen leaves the screen name set.
 */
package com.obvotix.app.analytics;

import com.obvotix.app.BWApplication;
import com.obvotix.app.pojo.PQArea;
import com.obvotix.app.pojo.PQCity;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * All members are static, and each tag method looks the tracker up again on every call rather than
 * holding a reference to it.
 */
public class TagAnalyticsClient {
    /**
     * Category names. Each value is the literal text recorded with a hit, so editing one changes
     * how later hits are grouped, while hits already sent keep the old text.
     */
    public static final String Category_Splash_Launch_Time = "Splash Launch Time";
    public static final String Category_Home_Screen_Data_Load_Time = "Home Screen Data Load Time";
    public static final String Category_Home_After_Splash = "Home Screen Launched after Splash";
    public static final String Category_Model_Screen_Load_Time = "Model Screen Load Time";
    public static final String Category_Home_Screen = "Home Screen";
    public static final String Category_Brand_Screen = "Brand Screen";
    public static final String Category_Lead_Capture_Form = "Lead Capture Form";
    public static final String Category_Model_Screen = "Model Screen";
    public static final String Category_Model_Screen_Similar_Bike = "Similar Bike On Model Screen";
    public static final String Category_Recent_Launch_Screen = "Recent Launch Screen";
    public static final String Category_Notification = "Notifications";
    public static final String Category_Discover_By_Screen = "Discover By Screen";
    public static final String Category_Price_Quote_Screen = "Price Quote Screen";
    public static final String Category_PQ_City_Load = "PQ City List Load";
    public static final String Category_Dealer_City_Load = "Dealer City List Load";
    public static final String Category_PQ_Area_Load = "PQ Area List Load";
    public static final String Category_Locate_Dealer = "Locate Dealer";
    public static final String Category_Search_Screen = "Search Screen";
    public static final String Category_On_Road_Price = "On Road Price Landing screen";

    /**
     * Action names. tagEvent accepts any string, and these are sent verbatim when passed as its
     * action.
     */
    public static final String Action_Brand_selected = "Brand Selected";
    public static final String Action_Style_selected = "Style Selected";
    public static final String Action_Budget_selected = "Budget Selected";
    public static final String Action_Mileage_selected = "Mileage Selected";
    public static final String Action_Yes_Feedback_Clicked = "Yes Feedback Clicked";
    public static final String Action_No_Feedback_Clicked = "No Feedback Clicked";
    public static final String Action_Yes_Rating_Clicked = "Yes Rating Clicked";
    public static final String Action_No_Rating_Clicked = "No Rating Clicked";
    public static final String Action_Yes_Experience_Clicked = "Yes Experience Clicked";
    public static final String Action_No_Experience_Clicked = "No Experience Clicked";
    public static final String Action_Call_Button_Clicked = "Call Dealer Clicked";
    public static final String Action_View_Detailed_Price_Link_Clicked = "View Detailed Price Link Clicked";
    public static final String Action_View_Detailed_Price_Link_Shown = "View Detailed Price Link Shown";
    public static final String Action_Lead_Submit_Successful = "Lead Submit Successful";
    public static final String Action_Expert_Reviews_Item_Clicked = "Expert Reviews Item Clicked";
    public static final String Action_News_Item_Clicked = "News Item Clicked";
    public static final String Action_Features_Carousel_Clicked = "Features Carousel Clicked";
    public static final String Action_Search_Keyword_Present_in_Autosuggest = "Search Keyword Present in Autosuggest";
    public static final String Action_Search_Keyword_Not_Present_in_Autosuggest = "Search Keyword not Present in Autosuggest";
    public static final String Action_Notification_Clicked = "Notification_Clicked";
    public static final String Action_Get_Offers_From_Dealers_Clicked = "Get Offers From Dealers Clicked";
    public static final String Action_Get_Offers_From_Dealers_Shown = "Get Offers From Dealer Shown";
    public static final String Action_Get_Direction_Clicked = "Get Direction Clicked";
    public static final String Primary_Dealer_Shown = "Primary Dealer Shown";
    public static final String Primary_Dealer_Clicked = "Primary Dealer Clicked";
    public static final String Action_Secondary_Dealer_Shown = "Secondary Dealer Shown";
    public static final String Action_Secondary_Dealer_Clicked = "Secondary Dealer Clicked";
    public static final String Action_EMI_Quote_Clicked = "Get EMI Quote Clicked";
    public static final String Action_Offers_Shown = "Offers Shown";
    public static final String Action_Offers_Clicked = "Offers Clicked";
    public static final String MODEL_SCREEN_OFFERS_SECTION = "Model Screen Offers Section";
    public static final String Action_Dealer_Card_Swiped = "Dealer Card Swiped";
    public static final String Action_Price_Card_EMI_Clicked = "Get Emi Assistance Dealer Price Card Clicked";
    public static final String Action_Dealer_Card_EMI_Clicked = "Get Emi Assistance Dealer Details Card Clicked";
    public static final String Action_Popup_Shown = "Popup Shown";
    public static final String Action_Popup_Dismissed = "Popup Dismissed";
    public static final String App_Rating_Popup = "App Rating Popup";
    public static final String Action_City_Change_Icon = "City Change Icon";
    public static final String Action_Check_On_Road_Price_Clicked = "Check On Road Price Clicked";
    public static final String Action_Check_On_Road_Price_Round_Button_Clicked = "Check On Road Price Round Button Clicked";
    public static final String Action_Show_On_Road_Price_Clicked = "Show On Road Price Clicked";

    /**
     * Joins the parts with underscores, adding the city name and then the area name only when each
     * object is non-null. For example, action "Brand Selected", version "2.1", a city named Pune
     * and no area give "Brand Selected_2.1_Pune". With an area but no city, the area name lands in
     * the third slot, so the label alone cannot show which one it is. Null strings are
     * concatenated as the text "null".
     */
    public static String generateLabel (String ActionLabel, String versionName, PQCity pqCity, PQArea pqArea) {
        String resultLabel = ActionLabel + "_" + versionName;

        if( pqCity != null){
            // getCityName is appended as returned, so a null name adds "_null".
            resultLabel += "_"+pqCity.getCityName();
        }
        if( pqArea != null){
            resultLabel += "_"+pqArea.getAreaName();
        }

        // With both objects null the result is just action and version, such as "Brand
        // Selected_2.1".
        return resultLabel;
    }

    /**
     * Uses the same underscore join for search labels: "Search Screen" and "helmet" give "Search
     * Screen_helmet". The term is not trimmed, so any surrounding spaces stay in the label.
     */
    public static String generateLabelSearch (String ActionLabel, String searchTerm) {
        String resultLabel = ActionLabel + "_" + searchTerm;
        return resultLabel;
    }

    /**
     * The value is a primitive long, so every event carries one; callers with none pass 0.
     */
    public static void tagEvent(String category, String action, String label, long value) {

        // Get tracker.
        Tracker t = BWApplication.getInstance().getDefaultTracker();

        // Build and send an Event.
        t.send(new HitBuilders.EventBuilder().setAction(action).setCategory(category)
                .setLabel(label).setValue(value).build());
    }

    /**
     * Setting the name must come before the send, because the screen view takes its name from the
     * tracker at the moment it is built and sent.
     */
    public static void tagScreen(String screenName) {

        // Get tracker.
        Tracker t = BWApplication.getInstance().getDefaultTracker();
        // The name is stored on the shared tracker rather than on this hit alone. Hits sent later
        // through the same tracker, including tagEvent's, also carry it until tagScreen is called
        // with another name.
        t.setScreenName(screenName);
        // Build and send a screen view.
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * The time is sent as the timing value. The builder takes it as a primitive long, so a null
     * time throws NullPointerException.
     */
    public static void tagTimeEvent(String category, String variableName, String label, Long time) {

        // Get tracker
        Tracker t = BWApplication.getInstance().getDefaultTracker();

        // Build and send Time Event
        t.send(new HitBuilders.TimingBuilder().setCategory(category).setValue(time)
                        .setVariable(variableName).setLabel(label).build()
        );
    }
}
