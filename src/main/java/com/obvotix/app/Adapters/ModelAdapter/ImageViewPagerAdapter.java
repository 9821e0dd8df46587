/*
 * Pages through photos, one ImageView per Photos entry, loading each original image at LARGE size
 * through the host ObvotixBaseActivity. setPhotos keeps both the array, which instantiateItem
 * indexes, and a list copy. The list copy sets the page count and is handed to GalleryView when a
 * page is tapped.
 */
package com.obvotix.app.Adapters.ModelAdapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvotix.app.Constants;
import com.obvotix.app.R;
import com.obvotix.app.pojo.Modelv3.Photos;
import com.obvotix.app.ui.ObvotixBaseActivity;
import com.obvotix.app.ui.GalleryView;

import java.util.ArrayList;
import java.util.Arrays;

public class ImageViewPagerAdapter extends PagerAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private Photos mPhotos[];
    /**
     * Built in setPhotos from the same array as mPhotos, so both have the same length.
     */
    private ArrayList<Photos> photoList;

    public ImageViewPagerAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page key is the ImageView returned by instantiateItem, so it can be removed
        // directly.
        container.removeView((ImageView) object);
    }

    @Override
    public int getCount() {
        return photoList != null ? photoList.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = (ImageView) mInflater.inflate(R.layout.model_image_view, container, false);
        if (mContext != null) {
            ((ObvotixBaseActivity) mContext).getImage(mPhotos[position].getHostUrl(), mPhotos[position].getOriginalImgPath(), imageView,Constants.LARGE);
        }
        // Inflated with attachToRoot false, so the page must be added to the container here.
        container.addView(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext,GalleryView.class);
                // The gallery gets the full list and the tapped index, so it opens on the same
                // photo. The hosting ObvotixBaseActivity starts it with request code 1.
                intent.putExtra("PHOTOS",photoList);
                intent.putExtra("INDEX",position);

                ((ObvotixBaseActivity)mContext).startActivityForResult(intent, 1);
            }
        });
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The identity test works because instantiateItem returns the view itself as the key.
        return (view == object);
    }

    public void setPhotos(Photos photos[]) {
        this.mPhotos = photos;
        photoList = new ArrayList<Photos>(Arrays.asList(mPhotos));
        // Notifying makes the ViewPager re-read getCount from the new list.
        notifyDataSetChanged();
    }
}
