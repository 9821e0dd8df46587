/*
 * Supplies a fragment pager with news detail fragments, each built from one article's basic id. A
 * position past the end of the list gets a placeholder built with a null id. That placeholder is
 * kept with its position, so updateLoadingFragment can later give it the real id or
 * reachedEndOfList can tell it that no more articles follow.
 */
package com.obvotix.app.Adapters.ArticleAdapters.AdapterNews;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.obvotix.app.Adapters.ArticleAdapters.AbstractArticleDetailPager;
import com.obvotix.app.pojo.pojoArticleList.ArticleList;
import com.obvotix.app.ui.fragments.ArticleDetailFragments.NewsDetailFragment;

import java.util.ArrayList;

public class AdapterNewsDetailPager extends AbstractArticleDetailPager {

	NewsDetailFragment fragment, loadingFragment;

	public AdapterNewsDetailPager(FragmentManager fm, ArrayList<ArticleList> newsList) {
		super(fm);
		setList(newsList);
	}

	@Override
	public Fragment getItem(int position) {
		if (position < mList.size()) {
			fragment = NewsDetailFragment.newInstance(mList.get(position).getBasicId());
		} else {
			fragment = NewsDetailFragment.newInstance(null);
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
			// The list must by now reach loadingPosition; clearing the field makes repeat calls do
			// nothing.
			loadingFragment.updateFragment(mList.get(loadingPosition).getBasicId());
			loadingFragment = null;
		}
	}
}
