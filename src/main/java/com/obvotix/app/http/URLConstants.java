/*
 * Holds the API endpoint addresses as string constants, each formed by appending a path to one
 * base address chosen when the class is initialized. getBaseURL picks that base, and the endpoint
 * fields read it through BASE_URL. Callers complete each endpoint by appending an id, a path
 * segment or a query value.
 */
package com.obvotix.app.http;

/**
* Stores different API endpoints
*/

public class URLConstants {

	private static final String Try_URL_WEB = "http://172.16.1.254:9011/api";

	private static final String Try_URL_WEB_1 = "http://172.16.0.11:9011/api";

	private static final String BASE_URL_WEB = "http://172.16.0.11:9011/api";
	private static final String BASE_URL_STAGING = "https://staging.motorportal.example/api";
	/**
	 * Base used whenever the obvotix.api property is absent.
	 */
	private static final String BASE_URL_PRODUCTION = "https://www.motorportal.example/api";

	/**
	 * Resolved once at class initialization, and every endpoint below is built from it then. It
	 * must stay declared above those fields, which read it in textual order. The system property
	 * obvotix.api is therefore read only once: set it before this class is first used.
	 */
	private static final String BASE_URL = getBaseURL();

	/**
	 * Every endpoint is a prefix. Those ending in '/' take a trailing segment, and those ending in
	 * '=' take their query value, as in URL_AUTOSUGGEST + "abc" giving a path ending in
	 * AutoSuggest/?inputText=abc.
	 */
	public static final String URL_NEWS_LIST = BASE_URL + "/cms/cat/";
	public static final String URL_NEWS_LIST_DETAILS = BASE_URL + "/cms/id/";
	public static final String URL_RECENT_LAUNCHES = BASE_URL + "/NewLaunchedBike/?pageSize=";
	public static final String URL_UPCOMING = BASE_URL + "/UpcomingBike/?sortBy=";
	public static final String URL_MAKE_LIST = BASE_URL + "/MakeList/";
	public static final String URL_DEALER_MAKE_LIST = BASE_URL + "/DealerMakes/";
	public static final String URL_MODEL_LIST = BASE_URL + "/ModelList/";
	public static final String URL_UPCOMING_MAKE_LIST = BASE_URL + "/UpcomingBike/";
	public static final String URL_BRAND_POPULAR = BASE_URL + "/MakePage/";
	public static final String URL_BRAND_UPCOMING = BASE_URL + "/UpcomingBike/";
	public static final String URL_VERSION_LIST = BASE_URL + "/VersionList/";
	public static final String URL_DEALER_VERSION_LIST = BASE_URL + "/v2/DealerBikes/";
	/**
	 * The v2, v3 and v4 segments are part of the path, so an endpoint's version changes only by
	 * editing its constant.
	 */
	public static final String URL_MODEL_PAGE_V4 = BASE_URL + "/v4/Model/details/";
	public static final String URL_MODEL_PAGE_PQ = BASE_URL + "/v2/model/versionlistprice/";
	public static final String URL_MODEL_DETAILS = BASE_URL + "/model/bikespecs/";
	public static final String URL_MODEL_SIMILAR = BASE_URL + "/SimilarBike/";
	public static final String URL_VIDEOS = BASE_URL + "/Videos/";
	public static final String URL_USER_REVIEWS = BASE_URL + "/UserReviewsList/";
	public static final String URL_USER_REVIEW_DETAILS = BASE_URL + "/UserReviews/";
	public static final String URL_MODEL_ARTICLES = BASE_URL + "/model/articles/";
	/**
	 * Nothing in this class encodes the text appended here, so spaces or '&' in a search string
	 * reach the URL unchanged.
	 */
	public static final String URL_AUTOSUGGEST = BASE_URL + "/AutoSuggest/?inputText=";
	public static final String URL_VERSION_DETAILS = BASE_URL + "/v2/Version/";
	public static final String URL_POPULAR_COMPARE = BASE_URL + "/BikeCompareList/";
	public static final String URL_PQ_CITY_LIST = BASE_URL + "/v2/PQCityList/";
	public static final String URL_DEALER_CITY_LIST = BASE_URL + "/v2/DealerCity/";
	public static final String URL_PQAreaList = BASE_URL + "/v2/PQAreaList/";
	public static final String URL_PQOffer = BASE_URL + "/OnRoadPrice/";
	public static final String URL_PQ_DEALER_LIST = BASE_URL + "/v2/OnRoadPrice/";
	/**
	 * Differs from URL_PQ_DEALER_LIST only in its version segment, so the two strings point at
	 * different paths.
	 */
	public static final String URL_PQ_DEALER_LIST_V3 = BASE_URL + "/v3/OnRoadPrice/";
	public static final String URL_PQ_DEALER_DETAIL = BASE_URL + "/dealerversionprices/";
	public static final String URL_NEWBIKE_SEARCH = BASE_URL + "/NewBikeSearch/";
	/**
	 * This one already has a query string, so any further parameter must be added with '&' rather
	 * than '?'.
	 */
	public static final String URL_NEW_BIKE_LANDING_MAKES = BASE_URL + "/MakeList/" + "?requestType=2";
	public static final String URL_PQ_CUSTOMER_DETAIL = BASE_URL + "/PQCustomerDetail/";
	public static final String URL_PQ_CUSTOMER_DETAIL_WITHOUT_PQ = BASE_URL + "/PQCustomerDetailWithOutPQ/";
	public static final String URL_PQ_MOBILE_VERIFICATION = BASE_URL + "/PQMobileVerification/";
	public static final String URL_PQ_RESEND_CUSTOMER_DETAIL = BASE_URL + "/ResendVerificationCode/";
	public static final String URL_UPDATE_CHECK = BASE_URL + "/AppVersionCheck/";
	public static final String URL_DEEP_LINK = BASE_URL + "/DeepLinking/";
	public static final String URL_GCM_CHECK= BASE_URL + "/AppAlert/";
	/**
	 * Takes the version list as its query value, appended by the caller.
	 */
	public static final String URL_COMPARE_DETAIL_PAGE = BASE_URL + "/BikeCompare/?versionList=";
	public static final String URL_LOCATE_DEALER_DETAIL_PAGE = BASE_URL + "/v2/dealers/make/";

	/**
	 * The system property obvotix.api when set (a local API), else the production base.
	 */
	private static String getBaseURL()
	{
		// The property value is used verbatim. It should end the way the base constants do,
		// without a trailing slash, since every endpoint path above starts with one.
		return System.getProperty("obvotix.api", BASE_URL_PRODUCTION);
	}
}
