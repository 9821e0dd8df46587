/*
 * Shows a list of recently launched bikes that grows one page at a time, with a dialog for picking
 * brands. fetchRecentLaunchList starts a download with this activity as listener and advances the
 * page counter. Results come back through onEvent, which sends each event type to its own handler.
 * The bike-list handler appends pages or handles errors. A scroll listener, installed in onResume,
 * asks for the next page when the user nears the end, using loading and previousTotal as a guard,
 * and hides or shows the floating button. The make-list result fills the dialog's names, and
 * closing the dialog with changes rebuilds brandSet and restarts from page 1.
 */
package com.obvotix.app.ui.NewLaunchedBikesList;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obvotix.app.Constants;
import com.obvotix.app.R;
import com.obvotix.app.event.Event;
import com.obvotix.app.event.EventListener;
import com.obvotix.app.operation.DownloadMakeListOperation;
import com.obvotix.app.operation.DownloadNewLaunchedBikeListOperation;
import com.obvotix.app.pojo.SingleChoicePojo.MakeWrapper;
import com.obvotix.app.pojo.SingleChoicePojo.Makes;
import com.obvotix.app.pojo.pojoRecentLaunches.NewLaunchedBike;
import com.obvotix.app.pushnotifications.ConnectionDetector;
import com.obvotix.app.ui.LandingBaseActivity;
import com.obvotix.app.ui.Model.ModelActivity;
import com.github.clans.fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class ActivityNewLaunchedBike extends LandingBaseActivity implements
		DialogInterface.OnCancelListener, View.OnClickListener, EventListener,AdapterNewLaunchedBike.OnItemNewLunhedClicked {

	// Member Variables
	private ArrayList<NewLaunchedBike> mNewLaunchedList;

	private ProgressBar mProgressBar;

	private AdapterNewLaunchedBike adapterNewLunchedBike;

	private RecyclerView listRecyclerView;

	private Event onNewLaunchedBikeListEvent;

	private ConnectionDetector connectionDetector = new ConnectionDetector(this);

	private ImageView brandFilter;

	/**
	 * Next page number to request, starting at 1. It is static, so it outlives one instance of the
	 * activity; onDestroy and a brand change both set it back to 1.
	 */
	private static int curPageNo = 1;

	private TextView title;

	private Toolbar toolbar;

	private String TAG = ActivityNewLaunchedBike.class.getSimpleName();

	/**
	 * Pixels that must be scrolled in one direction before the floating button flips between
	 * hidden and shown.
	 */
	private static final int HIDE_THRESHOLD = 20;

	/**
	 * True while a page request is outstanding. It starts as true, so the scroll listener first
	 * waits for the opening page to arrive.
	 */
	private boolean loading = true;

	/**
	 * Running sum of dy, counted only in the direction that would flip the button's visibility; it
	 * resets to 0 on each flip.
	 */
	private int scrolledDistance = 0;

	private boolean controlsVisible = true;

	/**
	 * Item count recorded when the last page arrived. While loading is true, no new request is
	 * made until the count grows past this value, so each page is requested only once (a page
	 * that failed is asked for again on a later scroll).
	 */
	private int previousTotal = 0;

	FloatingActionButton floatingActionButton;

	private LinearLayoutManager llm;

	private final String pageSize = "10";

	// event variables
	private Event makeListEvent;

	private ArrayList<Makes> makeList = new ArrayList<Makes>();

	List<String> makeNameArray = new ArrayList<String>();

	/**
	 * Set when any entry in the brand dialog is toggled, so a dialog closed without changes does
	 * not reload the list.
	 */
	private boolean updateFlag = false;

	/**
	 * Size of the bike list when the latest page was requested; the matching response replaces
	 * whatever sits from this index on.
	 */
	private int start = 0;
	
	/**
	 * Make ids picked in the brand dialog, rebuilt from selected each time the dialog closes after
	 * a change.
	 */
	private HashSet<String> brandSet = new HashSet<>();

	/**
	 * One check state per entry of makeList, in the same order. It is created when the make list
	 * arrives, so the dialog needs that list first.
	 */
	private boolean[] selected;

	/**
	 * Written on every scroll callback by the pagination listener.
	 */
	int visibleItemCount;

	int totalItemCount;

	int firstVisibleItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setDrawerView(R.layout.activity_new_lunched_bike, this);
		initViews();
		initActionBar();
		initAdapters();
		fetchRecentLaunchList();

	}

	/**
	 * Records the list size in start and starts the download of page curPageNo. The counter
	 * advances at once rather than on response, and the error path in onNewLaunchedBikeListEvent
	 * steps it back.
	 */
	private void fetchRecentLaunchList() {

		start = mNewLaunchedList.size();

		mProgressBar.setVisibility(View.VISIBLE);

		DownloadNewLaunchedBikeListOperation downloadNewLaunchedBikeListOperation = new DownloadNewLaunchedBikeListOperation(pageSize, curPageNo, this);
		downloadNewLaunchedBikeListOperation.downloadData();
		curPageNo++;
	}

	private void makeListOperation() {
		DownloadMakeListOperation downloadMakeListOperation = new DownloadMakeListOperation("2", this);
		downloadMakeListOperation.downloadData();
	}

	private void initAdapters() {
		mNewLaunchedList = new ArrayList<NewLaunchedBike>();
		adapterNewLunchedBike = new AdapterNewLaunchedBike(this, mNewLaunchedList, this);
		listRecyclerView.setAdapter(adapterNewLunchedBike);

	}

	private void initViews() {

		initProgressDialog();

		listRecyclerView = (RecyclerView) findViewById(R.id.newLunchedRecyclerView);
		listRecyclerView.setHasFixedSize(true);
		llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		listRecyclerView.setLayoutManager(llm);

		mProgressBar = (ProgressBar) findViewById(R.id.mProgressBar);

		floatingActionButton = (FloatingActionButton) findViewById(R.id.fab);
		floatingActionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Jumps straight to the first row and hides the button, which the scroll listener
				// also keeps hidden at the top.
				floatingActionButton.hide(true);
				llm.scrollToPosition(0);
			}
		});

	}

	/*
	 * Handle Lazy Loading (Pagination)
	 */
	private void lazyLoading() {
		// onResume calls this each time, so the listener of the last resume is dropped first.
		listRecyclerView.clearOnScrollListeners();
		listRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);

			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);

				visibleItemCount = recyclerView.getChildCount();
				totalItemCount = llm.getItemCount();
				firstVisibleItem = llm.findFirstVisibleItemPosition();

				int pastVisiblesItems = llm.findFirstVisibleItemPosition();
				// The guard clears only once more items exist than at the last arrival, and a new
				// page is asked for within 4 rows of the end. Example: previousTotal 10, a page
				// arrives and the total is 20, so loading becomes false and previousTotal becomes
				// 20; at first visible 14 with 3 visible, 17 >= 16 triggers the next request.
				if (loading) {
					if (totalItemCount > previousTotal) {
						loading = false;
						previousTotal = totalItemCount;
					}
				}
				if (!loading
						&& (firstVisibleItem + visibleItemCount) >= totalItemCount - 4) {
					fetchRecentLaunchList();
					loading = true;
				}

				// Example: with the button shown, downward dy of 12 then 10 makes 22 > 20, so the
				// button hides and the sum resets; it needs more than 20 pixels upward to show it
				// again.
				if (scrolledDistance > HIDE_THRESHOLD && controlsVisible) {
					floatingActionButton.hide(true);
					controlsVisible = false;
					scrolledDistance = 0;
				} else if (scrolledDistance < -HIDE_THRESHOLD && !controlsVisible) {
					floatingActionButton.show(true);
					controlsVisible = true;
					scrolledDistance = 0;
				}

				if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
					scrolledDistance += dy;
				}
				firstVisibleItem = pastVisiblesItems;

				// At the top of the list the button is hidden whatever the scroll direction.
				if (firstVisibleItem == 0) {
					floatingActionButton.hide(true);
				}

			}

		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		lazyLoading();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void initActionBar() {

		// With the drawer closed, a custom bar is inflated whose right icon becomes the brand
		// filter; that icon gets its click listener only after the make list loads.
		if (!isDrawerOpen) {
			// Custom ActionBar
			LayoutInflater mInflator = LayoutInflater.from(this);
			View mCustomView = mInflator.inflate(R.layout.custom_actionbar,
					null);
			ActionBar mActionBar = getSupportActionBar();
			mActionBar.setDisplayShowCustomEnabled(true);
			mActionBar.setCustomView(mCustomView);

			brandFilter = (ImageView) mCustomView.findViewById(R.id.ivMenuRight);
			title = (TextView) mCustomView.findViewById(R.id.tvTitle);
			title.setText("Recent launches");

		} else {
			super.initActionBar();
		}

	}

	/**
	 * Handles a finished bike-list download: hides the progress indicators, then either handles
	 * the error or merges the returned page into the shared list.
	 */
	private void onNewLaunchedBikeListEvent() {

		dismissDialog();
		mProgressBar.setVisibility(View.GONE);

		if (onNewLaunchedBikeListEvent.hasOperationError()) {

			// curPageNo has already been advanced, so <= 2 means the failed request was for page
			// 1, e.g. a brand choice with no bikes. A 404 on a later page leaves loading true, so
			// scrolling asks for nothing more.
			if (onNewLaunchedBikeListEvent.getResponseCode() == 404 && curPageNo<=2) {
				mNewLaunchedList.clear();
				adapterNewLunchedBike.notifyDataSetChanged();
				title.setText("No results");
			}
			// Any failure but a 404 is shown, and the page is not skipped: the counter steps back
			// and the next scroll near the end asks for it again.
			if (onNewLaunchedBikeListEvent.getResponseCode() != 404) {
				Toast.makeText(this, getErrorString(onNewLaunchedBikeListEvent.getError()), Toast.LENGTH_SHORT).show();
				curPageNo--;
				loading = false;
			}

		} else if (!onNewLaunchedBikeListEvent.isOperationFailed()) {
			// The event data must be an ArrayList of NewLaunchedBike.
			ArrayList<NewLaunchedBike> lv = (ArrayList<NewLaunchedBike>) onNewLaunchedBikeListEvent
					.getData();

			// Rows past start are dropped before appending, so the page replaces them. Example:
			// start 10 with 20 rows present removes rows 10 to 19, then adds the new page.
			if(start<mNewLaunchedList.size()) {
			List sublist = mNewLaunchedList.subList(start, mNewLaunchedList.size());
				if(sublist!=null)
			mNewLaunchedList.subList(start, mNewLaunchedList.size()).clear();
			}
			mNewLaunchedList.addAll(lv);
			adapterNewLunchedBike.notifyDataSetChanged();
		}

	}

    public String getParameterString() {

        Iterator iterator = brandSet.iterator();
        String idString = "";
        while (iterator.hasNext())
            idString += iterator.next()+"+";

        return idString.replaceAll("\\+$", "");

    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the brand icon routes here. The button is hidden without animation while the dialog
		// is open.
		case R.id.ivMenuRight:
			updateFlag = false;
			floatingActionButton.hide(false);
			openDialog();
			break;
		}
	}

	@Override
	public void onEvent(Event pEvent) {

		// Events of any other type are ignored.
		switch (pEvent.getType()) {

		case Constants.EVENT_DOWNLOAD_NEW_LAUNCHED_BIKE_LIST:
			onNewLaunchedBikeListEvent = pEvent;
			onNewLaunchedBikeListEvent();
			break;

		case Constants.EVENT_DOWNLOAD_MAKE_LIST:
			makeListEvent = pEvent;
			makeListEvent();
			break;
		}
	}

	@Override
	public int getPosition() {
		return Constants.DRAWER_RECENT_LAUNCH_1;
	}

	public void makeListEvent() {
		// Only a successful result fills the dialog data and arms the brand icon, so the dialog
		// cannot open before selected exists.
		if (makeListEvent.isOperationSuccessful()) {
			makeList.clear();
			MakeWrapper makesInnerModel = (MakeWrapper) makeListEvent.getData();
			makeList.addAll(makesInnerModel.getMakes());
			setMakeNameArray();
			brandFilter.setOnClickListener(this);

		}
	}

	public void setMakeNameArray() {

		for (Makes make : makeList) {
			makeNameArray.add((make != null) ? make.getMakeName() : null);

		}
		// A new array of all-false entries, so any earlier checks are cleared.
		selected = new boolean[makeList.size()];
	}

	public boolean openDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The cancel listener is the single exit path, because the OK button also cancels the
		// dialog.
		builder.setOnCancelListener(this);
		LayoutInflater inflater = LayoutInflater.from(this);
		View v = inflater.inflate(R.layout.listview_dialog, null);

		builder.setView(v);
		builder.setTitle("Filter By Brand");

		final ListView listView = (ListView) v.findViewById(R.id.list_view);
		ArrayAdapter listAdapter = new ArrayAdapter(this,
				android.R.layout.simple_list_item_multiple_choice, makeNameArray);
		listView.setAdapter(listAdapter);
        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
		listView.setDivider(null);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				updateFlag = true;
				// Index position of selected matches makeNameArray and makeList.
				selected[position] = listView.isItemChecked(position);
			}
		});

		// Restores the previous checks each time the dialog opens.
		for (int i = 0; i < selected.length; i++) {
			listView.setItemChecked(i, selected[i]);
		}

		builder.setPositiveButton(android.R.string.ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Cancelling instead of dismissing makes onCancel run, which applies the
						// selection.
						dialog.cancel();
					}
				});

		builder.show();
		return true;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// A close with no toggles keeps the current list and page.
		if (updateFlag) {
			onItemsSelected();
		}
	}

	/**
	 * Rebuilds brandSet from the checks, then reloads the list from page 1.
	 */
	public void onItemsSelected() {

		for (int i = 0; i < selected.length; i++) {
			if (selected[i]) {
				brandSet.add(makeList.get(i).getMakeId());
			} else {
				brandSet.remove(makeList.get(i).getMakeId());
			}
		}
		// curPageNo goes back to 1 before the fetch, so page 1 is requested and the counter ends
		// at 2.
		curPageNo = 1;

		mNewLaunchedList.clear();
		adapterNewLunchedBike.notifyDataSetChanged();
		fetchRecentLaunchList();
		// previousTotal goes to 0 so the first page, once it arrives, clears the guard; loading
		// stays true until then.
		loading = true;
		previousTotal = 0;

	}


	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The next instance of the activity starts from page 1 again.
		curPageNo = 1;
	}

	@Override
	public void onItemClicked(int position) {

		Intent i = new Intent(ActivityNewLaunchedBike.this,ModelActivity.class);
		i.putExtra("MODEL_ID", mNewLaunchedList.get(position).getModelId());
		// MAKE_ID is null when the bike has no make data.
		i.putExtra("MAKE_ID", mNewLaunchedList.get(position).getMakeBase() != null ? mNewLaunchedList.get(position).getMakeBase().getMakeId() : null);
		startActivity(i);
	}
}
