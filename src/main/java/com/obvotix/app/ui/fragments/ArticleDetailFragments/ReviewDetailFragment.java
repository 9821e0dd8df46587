/*
 * Shows one expert review whose content is split into pages. onDetailEvent copies the page list,
 * initHtmlArray flattens the HTML items of every page into mList and tags where each page starts,
 * and the adapter draws mList.
 */
package com.obvotix.app.ui.fragments.ArticleDetailFragments;

import android.view.View;

import com.obvotix.app.Adapters.ArticleAdapters.AdapterReviews.AdapterReviewDetails;
import com.obvotix.app.R;
import com.obvotix.app.operation.DownloadArticleDetailsOperation;
import com.obvotix.app.pojo.pojoReviewListDetails.ExpertReviewDetails;
import com.obvotix.app.pojo.pojoReviewListDetails.HtmlContent;
import com.obvotix.app.pojo.pojoReviewListDetails.HtmlItems;
import com.obvotix.app.pojo.pojoReviewListDetails.PageList;

import java.util.ArrayList;

public class ReviewDetailFragment extends AbstractDetailFragment {
    AdapterReviewDetails adapterReviewDetails;
    private ExpertReviewDetails details;
    private ArrayList<HtmlItems> mList = new ArrayList<>();
    /**
     * Holds the pages from the last successful result; initHtmlArray rebuilds mList from it.
     */
    private ArrayList<PageList> mPageList = new ArrayList<>();


    public static ReviewDetailFragment newInstance(String basicId) {
        ReviewDetailFragment reviewDetailFragment = new ReviewDetailFragment();
        reviewDetailFragment.setIsNews(false);

        reviewDetailFragment.setBasic_Id(basicId);
        return reviewDetailFragment;
    }

    @Override
    public void onDetailEvent() {
        if (mEvent.isOperationSuccessful() && mEvent.getData() != null) {
            details = (ExpertReviewDetails) mEvent.getData();

            title = details.getTitle();
            shareUrl = details.getShareUrl();
            // The host only needs title and shareUrl, so this call can come before the header
            // texts are set.
            sendCallBacks();
            tv_Title.setText(title);
            tv_PostTime.setText(details.getFormattedDisplayDate() + " by " + details.getAuthorName());

            ArrayList<PageList> pageArray = details.getPageList();
            mPageList.clear();
            // The page list is replaced as a whole, not merged with earlier pages.
            mPageList.addAll(pageArray);

            initHtmlArray();
            notifyAdapter();
        } else {
            handleError();
        }
    }

    @Override
    public void downloadData() {
        new DownloadArticleDetailsOperation(basic_Id, this).downloadReviewsDetails();
    }

    @Override
    public View getHeaderView() {
        return getActivity().getLayoutInflater().inflate(R.layout.item_expert_details_header_view, mListView, false);
    }

    @Override
    public void initAdapter() {
        adapterReviewDetails = new AdapterReviewDetails(getActivity(), mList, nightMode, textSize);
        mListView.setAdapter(adapterReviewDetails);
    }

    public void initHtmlArray() {
        mList.clear();
        // The index in mList where the current page's items begin.
        int previousSize = 0;

        for (int i = 0; i < mPageList.size(); i++) {
            HtmlContent htmlc = mPageList.get(i).getHtmlContent();
            // Pages with no HTML content or no item list add no rows and get no tag.
            if (htmlc != null && htmlc.getHtmlItems() != null) {
                ArrayList<HtmlItems> items = htmlc.getHtmlItems();
                mList.addAll(items);

                // Tag the first item of each page with the page name
                if (previousSize < mList.size()) {
                    HtmlItems hi = mList.get(previousSize);
                    // A null first item gets no tag, so that page's name is not shown.
                    if (hi != null) {
                        mList.get(previousSize).setPageName(mPageList.get(i).getPageName());
                    }
                }
                // Updated only for pages that have content, so pages that are skipped leave the
                // start index unchanged.
                previousSize = mList.size();
            }

        }

    }

    @Override
    public void notifyAdapter() {
        // Null when updateFragment ran without an id, because initAdapter was skipped in that
        // case.
        if (adapterReviewDetails != null) {
            adapterReviewDetails.setArticleTextSize(textSize);
            adapterReviewDetails.setNightMode(nightMode);
            adapterReviewDetails.notifyDataSetChanged();
        }
    }
}
