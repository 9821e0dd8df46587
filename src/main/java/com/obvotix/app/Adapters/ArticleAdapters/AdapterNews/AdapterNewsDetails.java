/*
 * Binds the parsed body of a news article, a list of typed items, to rows that each hold one text
 * view and one image view. Text and Bold items show their content as text, coloured for day or
 * night mode and at the chosen size. Image items hide the text and have the hosting activity load
 * the image from the content. The night mode flag and text size are read at bind time, so the
 * setters only affect rows drawn after the list is refreshed.
 */
package com.obvotix.app.Adapters.ArticleAdapters.AdapterNews;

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
import com.obvotix.app.pojo.pojoNewsListDetails.HtmlItems;
import com.obvotix.app.ui.ObvotixBaseActivity;
import com.obvotix.app.utils.Resources;

import java.util.ArrayList;

public class AdapterNewsDetails extends BaseAdapter {

	private Context context;
	private Typeface tfRegular, tfSemiBold;
	private ArrayList<HtmlItems> mHtmlItems;
	private int textSize = 16;
	private boolean nightMode = false;

	public AdapterNewsDetails(Context context, ArrayList<HtmlItems> htmlItems, boolean nightMode, int textSize) {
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
		// A null list gives no rows rather than an exception.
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
			// Inflated without a parent; the holder is stored as the view's tag so a recycled row
			// skips the lookups below.
			view = inflater.inflate(R.layout.item_news_list_details, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_Description = (TextView) view.findViewById(R.id.tv_Description);
			viewHolder.tv_Description.setTypeface(tfRegular);
			viewHolder.iv_news_item = (ImageView) view.findViewById(R.id.iv_news_item);
			view.setTag(viewHolder);
		} else viewHolder = (ViewHolder) view.getTag();

		// The type string is matched exactly; a type matching no case changes no visibility or
		// colour, leaving whatever the recycled row last showed.
		switch (htmlItems.getType()) {
			case "Text":
				viewHolder.iv_news_item.setVisibility(View.GONE);
				viewHolder.tv_Description.setVisibility(View.VISIBLE);
				if (!nightMode) {
					viewHolder.tv_Description.setTextColor(context.getResources().getColor(R.color.news_title));
				} else {
					viewHolder.tv_Description.setTextColor(context.getResources().getColor(R.color.white));
				}
				viewHolder.tv_Description.setTextSize(this.textSize);
				viewHolder.tv_Description.setText(htmlItems.getContent());
				break;
			// For images, the content is the image location. The context must be a
			// ObvotixBaseActivity for this cast to work.
			case "Image":
				viewHolder.tv_Description.setVisibility(View.GONE);
				viewHolder.iv_news_item.setVisibility(View.VISIBLE);
				((ObvotixBaseActivity) context).getImage(htmlItems.getContent(), viewHolder.iv_news_item);
				break;
			// Bold is rendered exactly like Text here, in the regular typeface set at inflation.
			case "Bold":
				viewHolder.iv_news_item.setVisibility(View.GONE);
				viewHolder.tv_Description.setVisibility(View.VISIBLE);
				if (!nightMode) {
					viewHolder.tv_Description.setTextColor(context.getResources().getColor(R.color.news_title));
				} else {
					viewHolder.tv_Description.setTextColor(context.getResources().getColor(R.color.white));
				}
				viewHolder.tv_Description.setTextSize(this.textSize);
				viewHolder.tv_Description.setText(htmlItems.getContent());
				break;
		}
		// Runs for every type, so an Image row's hidden text view also receives the image
		// location.
		viewHolder.tv_Description.setText(htmlItems.getContent());
		return view;
	}

	class ViewHolder {
		public TextView tv_Description;
		public ImageView iv_news_item;

	}

	public void setArticleTextSize(int articleTextSize) {
		textSize = articleTextSize;
	}

	public void setNightMode(boolean night) {
		this.nightMode = night;
	}

}
