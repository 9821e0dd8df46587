/*
 * Lists a model's videos in its tab. Each row shows the title, like and view counts and a
 * thumbnail; rows are separated by dividers and the list ends with the videos footer. onCreateView
 * sets fragmentView, mAct and the fonts, and updateFragment, ignored until then, rebuilds the list
 * on each call. Counts pass through the host activity's currency_format with leading non-digits
 * stripped, and tapping a row plays the video through Utils.playVideo.
 */
package com.obvotix.app.ui.fragments.ModelFragments.ModelArticleFragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvotix.app.R;
import com.obvotix.app.pojo.ModelPojo.pojoModelPageVideos.Videos;
import com.obvotix.app.ui.ObvotixBaseActivity;
import com.obvotix.app.utils.Utils;

import java.util.ArrayList;

public class ModelVideosFragment extends ModelBaseFragment {

    //To instantiate View when this fragment is clicked in viewPager
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_model_base, container, false);
        mAct = getActivity();
        initTypeface();
        return fragmentView;
    }

    /**
     * Reassigned for each row; setTextTypeface styles the row these currently point to.
     */
    TextView title_tv, view_count, like_count;
    ImageView video_iv;
    CardView card_video;

    //To instantiate items from Videos list
    public void updateFragment(ArrayList<Videos> videos) {

        //Only populate once the fragment view has been created
        if (fragmentView != null) {

            //Removing all views before adding another view to avoid duplicates
            ((ViewGroup) fragmentView).removeAllViews();

            for (final Videos video : videos) {
                View videosView = mAct.getLayoutInflater().inflate(R.layout.item_videos_list, null);
                ((ViewGroup) fragmentView).addView(videosView);
                // The divider is added right after its row and before binding, so the child order
                // is row, divider, row, divider, footer.
                View lineView = mAct.getLayoutInflater().inflate(R.layout.line_view, null);
                ((ViewGroup) fragmentView).addView(lineView);

                video_iv = (ImageView) videosView.findViewById(R.id.video_iv);
                title_tv = (TextView) videosView.findViewById(R.id.title_tv);
                view_count = (TextView) videosView.findViewById(R.id.views);
                like_count = (TextView) videosView.findViewById(R.id.likes);
                card_video = (CardView) videosView.findViewById(R.id.card_video);
                card_video.setCardElevation(0);
                card_video.setCardBackgroundColor(Color.WHITE);

                title_tv.setText(video.getVideoTitle());

                // The leading currency sign of the formatted count is dropped (a fixed
                // substring(2) cut the first digit after a one-character sign). The same applies to
                // views below.
                String likeCount = ((ObvotixBaseActivity) mAct).currency_format(video.getLikes());
                // If the formatted string were "$1,234", the pattern ^\D+ matches "$" and leaves
                // "1,234"; a string that starts with a digit is unchanged.
                like_count.setText("Likes: " + likeCount.replaceFirst("^\\D+", ""));
                String viewCount = ((ObvotixBaseActivity) mAct).currency_format(video.getViews());
                view_count.setText("Views: " + viewCount.replaceFirst("^\\D+", ""));

                setTextTypeface();

                // ytvideoId feeds the thumbnail URL; the click listener reads the id from video
                // directly.
                final String ytvideoId = video.getVideoId();
                videosView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.playVideo(mAct, video.getVideoId());
                    }
                });

                // Thumbnail path on the video host for this id. It is loaded with the two-argument
                // getImage rather than the sized variant the article tabs use.
                String thumbUrl = "http://img.youtube.com/vi/" + ytvideoId + "/mqdefault.jpg";

                ((ObvotixBaseActivity) mAct).getImage(thumbUrl, video_iv);
            }
            // Appended last; the video footer opens ActivityVideosList and ignores modelId.
            addFooterView(FOOTER_VIDEOS, "");
        }
    }

    private void setTextTypeface() {
        title_tv.setTypeface(tfSemiBold);
        like_count.setTypeface(tfRegular);
        view_count.setTypeface(tfRegular);
    }
}
