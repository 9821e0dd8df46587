/*
 * Shows one news article. newInstance stores the article id, the base class downloads it through
 * DownloadArticleDetailsOperation, and onDetailEvent fills the header and the list that the
 * adapter draws.
 */
package com.obvotix.app.ui.fragments.ArticleDetailFragments;

import android.view.View;

import com.obvotix.app.Adapters.ArticleAdapters.AdapterNews.AdapterNewsDetails;
import com.obvotix.app.Constants;
import com.obvotix.app.R;
import com.obvotix.app.operation.DownloadArticleDetailsOperation;
import com.obvotix.app.pojo.pojoNewsListDetails.HtmlContent;
import com.obvotix.app.pojo.pojoNewsListDetails.HtmlItems;
import com.obvotix.app.pojo.pojoNewsListDetails.NewsListDetails;
import com.obvotix.app.ui.ObvotixBaseActivity;

import java.util.ArrayList;

public class NewsDetailFragment extends AbstractDetailFragment {
    AdapterNewsDetails adapterNewsDetails;
    NewsListDetails details;
    /**
     * The adapter built in initAdapter holds this same list, which is changed in place and then
     * redrawn through notifyAdapter.
     */
    private ArrayList<HtmlItems> mList = new ArrayList<>();

    public static NewsDetailFragment newInstance(String basicId) {
        NewsDetailFragment newsDetailFragment = new NewsDetailFragment();
        newsDetailFragment.setIsNews(true);
        // The id is set before the view exists, so the updateFragment call in onCreateView can
        // start the download straight away.
        newsDetailFragment.setBasic_Id(basicId);
        return newsDetailFragment;
    }

    @Override
    public void onDetailEvent() {
        if (mEvent.isOperationSuccessful() && mEvent.getData() != null) {
            details = (NewsListDetails) mEvent.getData();

            // The image loads only while attached, and the host must be an ObvotixBaseActivity.
            if (mActivity != null) {
                ((ObvotixBaseActivity) mActivity).getImage(details.getHostUrl(), details.getOriginalImgUrl(), iv_Thumbnail_News_Details, Constants.MEDIUM);
            }

            title = details.getTitle();
            shareUrl = details.getShareUrl();
            tv_Title.setText(title);
            // Runs after title and shareUrl are set, so the host shares this article while the
            // page is visible.
            sendCallBacks();
            tv_PostTime.setText(details.getFormattedDisplayDate() + " by " + details.getAuthorName());

            HtmlContent hc = details.getHtmlContent();
            // When content or items are missing, the previous rows stay, and notifyAdapter still
            // applies the current size and mode.
            if (hc != null && hc.getHtmlItems() != null) {
                mList.clear();
                ArrayList<HtmlItems> items = hc.getHtmlItems();
                mList.addAll(items);
            }

            notifyAdapter();
        } else {
            handleError();
        }
    }

    @Override
    public void downloadData() {
        new DownloadArticleDetailsOperation(basic_Id, this).downloadNewsListDetails();
    }

    @Override
    public View getHeaderView() {
        return getActivity().getLayoutInflater().inflate(R.layout.item_news_details_header_view, mListView, false);
    }

    @Override
    public void initAdapter() {
        adapterNewsDetails = new AdapterNewsDetails(getActivity(), mList, nightMode, textSize);
        mListView.setAdapter(adapterNewsDetails);
    }

    @Override
    public void notifyAdapter() {
        // Null when updateFragment ran without an id, because initAdapter was skipped in that
        // case.
        if (adapterNewsDetails != null) {
            adapterNewsDetails.setArticleTextSize(textSize);
            adapterNewsDetails.setNightMode(nightMode);
            adapterNewsDetails.notifyDataSetChanged();
        }
    }
}
