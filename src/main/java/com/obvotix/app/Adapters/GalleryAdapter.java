/*
 * ViewPager adapter that shows photos as zoomable PhotoViews. instantiateItem inflates a page,
 * builds the large image URL from the photo's host and path, loads it with Picasso, and adds the
 * page to the container. The same view is the page's key object, so isViewFromObject and
 * destroyItem work on it directly. Every matrix change on a page tells the shared listener whether
 * the page counts as zoomed.
 */
package com.obvotix.app.Adapters;

import android.content.Context;
import android.graphics.RectF;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvotix.app.Constants;
import com.obvotix.app.R;
import com.obvotix.app.pojo.Modelv3.Photos;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Pager of zoomable photos. The Context must implement OnScaleChangeListener, because the constructor casts
 * it to receive zoom updates.
 */
public class GalleryAdapter extends PagerAdapter {
    private Context mContext;
    private ArrayList<Photos> photoList;
    private LayoutInflater mInflater;
    private OnScaleChangeListener listener;

    public interface OnScaleChangeListener {
        void onScaleChange(boolean isChanged);
    }

    public GalleryAdapter(Context context, ArrayList<Photos> photoList) {
        this.mContext = context;
        this.photoList = photoList;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A Context that does not implement OnScaleChangeListener makes this cast throw during
        // construction.
        listener = (OnScaleChangeListener) context;
    }

    @Override
    public int getCount() {
        // A null photo list gives an empty pager instead of throwing.
        if (photoList != null) {
            return photoList.size();

        } else {
            return 0;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final PhotoView photoView = (PhotoView) mInflater.inflate(R.layout.model_photo_view, container, false);

        photoView.setOnMatrixChangeListener(new PhotoViewAttacher.OnMatrixChangedListener() {

            @Override
            public void onMatrixChanged(RectF rect) {
                // The listener fires on every matrix change, not only when the zoom state flips. A
                // scale of 1.05 reports false and 1.2 reports true.
                if (photoView.getScale() > 1.1f) {
                    listener.onScaleChange(true);
                } else {
                    listener.onScaleChange(false);
                }
            }

        });

        // URL is host URL + Constants.LARGE + original image path. A null host URL throws on
        // concat.
        String imageUrl = photoList.get(position).getHostUrl().concat(Constants.LARGE).concat(photoList.get(position).getOriginalImgPath());
        // The placeholder shows until Picasso finishes loading into the page.
        Picasso.with(mContext.getApplicationContext()).load(imageUrl).placeholder(R.drawable.placeholder_image).into(photoView);

        // The page must be in the container before it is returned, since the pager only tracks the
        // returned object.
        container.addView(photoView);
        return photoView;
    }

    

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast to ImageView works because each page is the PhotoView created in
        // instantiateItem.
        ImageView view = (ImageView) object;
        container.removeView(view);
    }

}
