/*
 * Supplies a fragment pager with review detail fragments made from each article's basic id. An
 * out-of-range position gets a placeholder made with a null id, remembered with its position.
 * Later, updateLoadingFragment hands it the real id, or reachedEndOfList marks the end.
 */
package com.obvotix.app.Adapters.ArticleAdapters.AdapterReviews;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.obvotix.app.Adapters.ArticleAdapters.AbstractArticleDetailPager;
import com.obvotix.app.pojo.pojoArticleList.ArticleList;
import com.obvotix.app.ui.fragments.ArticleDetailFragments.ReviewDetailFragment;

import java.util.ArrayList;

public class AdapterReviewDetailPager extends AbstractArticleDetailPager {

	ReviewDetailFragment fragment, loadingFragment;

	public AdapterReviewDetailPager(FragmentManager fm, ArrayList<ArticleList> newsList) {
		super(fm);
		setList(newsList);
	}

	@Override
	public Fragment getItem(int position) {
		if (position < mList.size()) {
			fragment = ReviewDetailFragment.newInstance(mList.get(position).getBasicId());
		} else {
			fragment = ReviewDetailFragment.newInstance(null);
			// Only the latest out-of-range position is kept; each new placeholder replaces the
			// previous one.
			loadingPosition = position;
			loadingFragment = fragment;
		}
		return fragment;
	}

	@Override
	public void reachedEndOfList() {
		if (loadingFragment != null) {
			loadingFragment.isEndOfList();
		}
	}

	@Override
	public void updateLoadingFragment() {
		if (loadingFragment != null) {
			loadingFragment.updateFragment(mList.get(loadingPosition).getBasicId());
			loadingFragment = null;
		}
	}

}
