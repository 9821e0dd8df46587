/*
 * Binds the parsed body of a review, a list of typed items, to rows with an image view, a
 * description view, a page-name view and a heading view. Text items show in the regular-typeface
 * description, and Image items are loaded by the hosting activity from the content. Bold and Video
 * items show their content in the semi-bold page-name view. Any item carrying a page name also
 * shows it as a heading. Colours follow the night mode flag and sizes follow the text size, both
 * read at bind time.
 */
package com.obvotix.app.Adapters.ArticleAdapters.AdapterReviews;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvotix.app.GlobalC;
import com.obvotix.app.R;
import com.obvotix.app.pojo.pojoReviewListDetails.HtmlItems;
import com.obvotix.app.ui.ObvotixBaseActivity;
import com.obvotix.app.utils.Resources;

import java.util.ArrayList;

public class AdapterReviewDetails extends BaseAdapter {

	private Context context;
	private Typeface tfRegular, tfSemiBold;
	/**
	 * The empty list is replaced by the constructor argument, which may be null; getCount treats
	 * null as no rows.
	 */
	private ArrayList<HtmlItems> mHtmlItems = new ArrayList<>();
	private int textSize = 16;
	private boolean nightMode = false;

	public AdapterReviewDetails(Context context, ArrayList<HtmlItems> htmlItems, boolean nightMode, int textSize) {
		super();
		this.context = context;
		this.mHtmlItems = htmlItems;
		initTypeface();
		this.nightMode = nightMode;
		this.textSize = textSize;
	}

	private void initTypeface() {
		tfRegular = Resources.getTypeface(context, GlobalC.FONT_OPENSANS_REGULAR);
		tfSemiBold = Resources.getTypeface(context, GlobalC.FONT_OPENSANS_SEMI_BOLD);
	}

	@Override
	public int getCount() {
		return (mHtmlItems == null) ? 0 : mHtmlItems.size();
	}

	@Override
	public Object getItem(int i) {
		return mHtmlItems.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		HtmlItems htmlItems = (HtmlItems) getItem(position);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder viewHolder = null;
		if (view == null) {
			// Inflated without a parent; the holder goes in the view's tag so recycled rows skip
			// the lookups.
			view = inflater.inflate(R.layout.item_review_list_details, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_Description = (TextView) view.findViewById(R.id.tv_Description);
			viewHolder.tv_PageName = (TextView) view.findViewById(R.id.tv_PageName);
			viewHolder.tv_Title = (TextView) view.findViewById(R.id.tv_Title);
			// The title and description typefaces never vary by row, so they are set once here.
			viewHolder.tv_Title.setTypeface(tfSemiBold);
			viewHolder.tv_Description.setTypeface(tfRegular);
			viewHolder.iv_news_item = (ImageView) view.findViewById(R.id.iv_news_item);
			view.setTag(viewHolder);
		} else viewHolder = (ViewHolder) view.getTag();

		switch (htmlItems.getType()) {
			case "Text":
				viewHolder.iv_news_item.setVisibility(View.GONE);
				// Each case hides the views it does not use, since a recycled row may have shown
				// another type.
				viewHolder.tv_PageName.setVisibility(View.GONE);
				viewHolder.tv_Description.setVisibility(View.VISIBLE);
				if (!nightMode) {
					viewHolder.tv_Description.setTextColor(context.getResources().getColor(R.color.news_title));
				} else {
					viewHolder.tv_Description.setTextColor(context.getResources().getColor(R.color.white));
				}
				viewHolder.tv_Description.setTextSize(this.textSize);
				viewHolder.tv_Description.setText(htmlItems.getContent());
				break;
			// For images, the content is the image location, loaded through the hosting
			// ObvotixBaseActivity.
			case "Image":
				viewHolder.tv_Description.setVisibility(View.GONE);
				viewHolder.tv_PageName.setVisibility(View.GONE);
				viewHolder.iv_news_item.setVisibility(View.VISIBLE);
				((ObvotixBaseActivity) context).getImage(htmlItems.getContent(), viewHolder.iv_news_item);
				break;
			case "Bold":
			// A Video item has no player here; its content is printed as text, like Bold.
			case "Video":
				viewHolder.iv_news_item.setVisibility(View.GONE);
				viewHolder.tv_Description.setVisibility(View.GONE);
				viewHolder.tv_PageName.setVisibility(View.VISIBLE);
				viewHolder.tv_PageName.setTypeface(tfSemiBold);
				if (!nightMode) {
					viewHolder.tv_PageName.setTextColor(context.getResources().getColor(R.color.news_title));
				} else {
					viewHolder.tv_PageName.setTextColor(context.getResources().getColor(R.color.white));
				}
				viewHolder.tv_PageName.setTextSize(this.textSize);
				viewHolder.tv_PageName.setText(htmlItems.getContent());
				break;
		}

		// The heading is handled after the switch and applies to every type; a null page name
		// hides it, so a recycled row drops an old heading.
		if (htmlItems.getPageName() != null) {
			viewHolder.tv_Title.setVisibility(View.VISIBLE);
			viewHolder.tv_Title.setTextSize(this.textSize);
			if (!nightMode) {
				viewHolder.tv_Title.setTextColor(context.getResources().getColor(R.color.news_title));
			} else {
				viewHolder.tv_Title.setTextColor(context.getResources().getColor(R.color.white));
			}
			viewHolder.tv_Title.setText(htmlItems.getPageName());
		} else {
			viewHolder.tv_Title.setVisibility(View.GONE);
		}
		return view;
	}

	class ViewHolder {
		public TextView tv_Description, tv_PageName, tv_Title;
		public ImageView iv_news_item;
	}

	public void setArticleTextSize(int articleTextSize) {
		textSize = articleTextSize;
	}

	public void setNightMode(boolean night) {
		this.nightMode = night;
	}

}
