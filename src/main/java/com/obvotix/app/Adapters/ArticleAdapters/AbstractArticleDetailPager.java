/*
 * Pager base that holds a copy of an article list and reports one page more than the list holds,
 * the last being a loading page; subclasses define updateLoadingFragment and reachedEndOfList.
 */
package com.obvotix.app.Adapters.ArticleAdapters;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.obvotix.app.pojo.pojoArticleList.ArticleList;

import java.util.ArrayList;

public abstract class AbstractArticleDetailPager extends FragmentStatePagerAdapter{

	public int loadingPosition;
	
    public ArrayList<ArticleList> mList = new ArrayList<ArticleList>();
    
    public abstract void updateLoadingFragment();
    
    public abstract void reachedEndOfList();

    public AbstractArticleDetailPager(FragmentManager fm) {
        super(fm);
    }
    
    public int getListSize(){
    	return mList.size();
    }

    @Override
    public int getCount() {
        return mList.size() + 1; //Add 1 for the loading Fragment.
    }

    public void setList(ArrayList<ArticleList> list) {
        mList.clear();
        mList.addAll(list);
        // Runs before notifyDataSetChanged so the loading page is refreshed before the pager
        // recounts its pages.
        updateLoadingFragment();
        notifyDataSetChanged();
    }

}
