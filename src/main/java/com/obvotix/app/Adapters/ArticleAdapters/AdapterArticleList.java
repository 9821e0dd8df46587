/*
 * Feeds a RecyclerView from the caller's article list, picking a layout by position and binding
 * title, date, author and image into one shared holder type. getItemViewType, onCreateViewHolder
 * and onBindViewHolder all split on position 0, so the large layout and its views serve only the
 * first row. Row taps go through each holder to the OnItemClickedNews given at construction.
 */
package com.obvotix.app.Adapters.ArticleAdapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvotix.app.Constants;
import com.obvotix.app.GlobalC;
import com.obvotix.app.R;
import com.obvotix.app.pojo.pojoArticleList.ArticleList;
import com.obvotix.app.ui.ObvotixBaseActivity;
import com.obvotix.app.utils.Resources;

import java.util.ArrayList;

/**
 * Article list whose first row uses a large layout and whose other rows use a compact one. The
 * context must be a ObvotixBaseActivity for images to load.
 */
public class AdapterArticleList extends RecyclerView.Adapter<AdapterArticleList.ContactViewHolder> {

    /**
     * Replaced by the caller's own list in the constructor, so later changes to that list show
     * only after the owner calls a notify method.
     */
    private ArrayList<ArticleList> mList = new ArrayList<>();

    private LayoutInflater mInflator;
    private Context mContext;
    private static final String TAG = AdapterArticleList.class.getName();
    private OnItemClickedNews mOnItemClicked;
    private Typeface tfRegular, tfSemiBold;

    /**
     * These values serve as view types, and EXPANDED_VIEW_TYPE is also the row position that
     * getItemViewType compares against.
     */
    private static final int  EXPANDED_VIEW_TYPE = 0;
    private static final int  NORMAL_VIEW_TYPE =1;


    public static class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected ImageView iv_News_Thumbnail_Image;
        protected TextView tv_News_Title,tv_News_Post_Time_Name,tv_News_Extended_Image_Title;
        protected ImageView iv_Thumbnil_Large_News;
        private final OnItemClickedNews onClick;


        /**
         * Looks up the views of both layouts in one place; findViewById returns null for an id the
         * inflated layout lacks, so which fields are usable depends on the view type.
         */
        public ContactViewHolder(View itemView, OnItemClickedNews onClick) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.onClick = onClick;

            
                iv_News_Thumbnail_Image = (ImageView) itemView.findViewById(R.id.video_iv);
                tv_News_Title = (TextView) itemView.findViewById(R.id.title_tv);
                tv_News_Post_Time_Name = (TextView) itemView.findViewById(R.id.tvPostTime_name);
                tv_News_Extended_Image_Title = (TextView)itemView.findViewById(R.id.tvNewsExtendedTitle);
                iv_Thumbnil_Large_News = (ImageView)itemView.findViewById(R.id.iv_Thumbnil_Large_News);
            

        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the row's current position, which can be
            // RecyclerView.NO_POSITION (-1) while a removal is still waiting for layout.
            onClick.onItemClickedNews(getAdapterPosition());
        }
    }

    public AdapterArticleList(Context context, ArrayList<ArticleList> mList,OnItemClickedNews mClick) {
        mContext = context;
        this.mList = mList;
        mOnItemClicked = mClick;
        initTypeface();
    }

    public interface OnItemClickedNews {
        public void onItemClickedNews(int position);
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 yields type 0 (expanded); any other position, say 3, yields type 1.
        if(position == EXPANDED_VIEW_TYPE){
            return EXPANDED_VIEW_TYPE;
        }else return NORMAL_VIEW_TYPE;
    }

    @Override
    public void onBindViewHolder(ContactViewHolder contactViewHolder, int i) {

    	
    	
        ArticleList item = mList.get(i);

         // Same test as getItemViewType, so row 0 always gets a holder built from the large
         // layout.
         if(i==0) {
			 contactViewHolder.tv_News_Extended_Image_Title.setText(item.getTitle());
             // The cast needs the context to be a ObvotixBaseActivity; a null context just skips
             // the image load.
             if(mContext != null) {
                 ((ObvotixBaseActivity)mContext).getImage(item.getHostUrl(), item.getOriginalImgUrl(),
                         contactViewHolder.iv_Thumbnil_Large_News, Constants.MEDIUM);
             }
             contactViewHolder.tv_News_Extended_Image_Title.setTypeface(tfSemiBold);
         }
        else {
             contactViewHolder.tv_News_Title.setText(item.getTitle());
             // Builds a line such as "<formatted date> by <author name>".
             contactViewHolder.tv_News_Post_Time_Name.setText(item.getFormattedDisplayDate() + " by " + item.getAuthorName());
             if(mContext != null){
                 ((ObvotixBaseActivity)mContext).getImage(item.getHostUrl(), item.getOriginalImgUrl(),
                         contactViewHolder.iv_News_Thumbnail_Image, Constants.SMALL);
             }
             contactViewHolder.tv_News_Title.setTypeface(tfSemiBold);
             contactViewHolder.tv_News_Post_Time_Name.setTypeface(tfRegular);
            }
        }


    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = null;
        // Taken from the parent's context on each call rather than from the constructor's context.
        mInflator = LayoutInflater.from(viewGroup.getContext());
        switch (i) {
            case EXPANDED_VIEW_TYPE:
                itemView = mInflator.inflate(R.layout.item_news_list_large, viewGroup, false);
                break;
            case NORMAL_VIEW_TYPE:
                itemView = mInflator.inflate(R.layout.item_news_reviews_list, viewGroup, false);
                break;
            // getItemViewType returns only 0 or 1, so no other type arrives here.
            default:
                break;
        }

        // Every holder shares the one listener passed to the constructor.
        return new ContactViewHolder(itemView, mOnItemClicked);
    }

    //Initializes Typeface
    private void initTypeface(){
        // Both typefaces are fetched once here and reused on every bind.
        tfRegular = Resources.getTypeface(mContext, GlobalC.FONT_OPENSANS_REGULAR);
        tfSemiBold = Resources.getTypeface(mContext, GlobalC.FONT_OPENSANS_SEMI_BOLD);
    }

}
