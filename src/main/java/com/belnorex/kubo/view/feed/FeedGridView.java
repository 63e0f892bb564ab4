/*
 * Lays out a dynamic's photos as equal square cells and loads each one through GlideImageUtil,
 * blurred or sharp. setPhotoAdapter fixes the column count and cell size from the photo count and
 * the screen width, then installs an inline adapter. The adapter reads the given list directly and
 * keeps no copy of it. Cell ids equal their positions, so the click listener gets the same index
 * as position and id.
 */
package com.belnorex.kubo.view.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.belnorex.frame.base.BaseActivity;
import com.belnorex.kubo.R;
import com.belnorex.kubo.model.dynamic.DynamicResources;
import com.belnorex.kubo.util.glide.GlideImageUtil;

import java.util.List;

/**
 * The photos of a dynamic, blurred while fuzzy and not bought; shows all rows inside a list item.
 */
public class FeedGridView extends GridView {

    public FeedGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * px: horizontal space taken around the grid, so the columns share the rest of the screen width.
     */
    public void setPhotoAdapter(final List<DynamicResources> photos, final boolean isBuy, int type, int px, AdapterView.OnItemClickListener listener) {
        // One photo uses one column. Two or four photos use two columns, so four form a 2x2 grid.
        // Any other count, 0 included, uses three.
        final int columns = photos.size() == 1 ? 1 : photos.size() == 2 || photos.size() == 4 ? 2 : 3;
        // Example: a 1080 px screen, px 60 and four photos give (1080-60)/2 = 510 px square cells.
        final int size = (getResources().getDisplayMetrics().widthPixels - px) / columns;
        setNumColumns(columns);
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public Object getItem(int position) {
                return photos.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView image = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
                image.setLayoutParams(new AbsListView.LayoutParams(size, size));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The grid's context must be a BaseActivity, or this cast throws.
                BaseActivity activity = (BaseActivity) getContext();
                DynamicResources photo = photos.get(position);
                if (photo.isFuzzy() && !isBuy) {
                    GlideImageUtil.setBlurImage(activity, null, photo.getUrl(), image, R.drawable.photo_default);
                } else {
                    GlideImageUtil.setPhotoFast(activity, null, photo.getUrl(), image, R.drawable.photo_default);
                }
                return image;
            }
        });
        setOnItemClickListener(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST spec with about the largest size a MeasureSpec can hold, since its top two
        // bits carry the mode, lets the grid measure every row. It then takes its full height
        // inside a scrolling parent instead of scrolling itself.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
