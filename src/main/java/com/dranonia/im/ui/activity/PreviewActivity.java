/*
 * Shows the images chosen in the album grid as swipeable pages, with dots marking the current page
 * when there is more than one. initPages builds one ImageView per entry of the grid adapter's
 * select map, in that map's key order, and PreviewAdapter serves those views to the pager.
 * onPageSelected walks the keys in the same order to turn a page index back into a key, stored in
 * currentPosition, and updates the select button and dots. The back and select buttons are handled
 * by separate listener classes that receive this activity.
 */
package com.dranonia.im.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.im.fabao.R;
import com.dranonia.im.ui.adapter.album.AlbumGridAdapter2;
import com.dranonia.im.ui.adapter.album.ImageItem;
import com.dranonia.im.ui.widget.CustomViewPager;
import com.dranonia.im.util.BitmapLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * 选择图片后预览
 */
public class PreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private CustomViewPager viewPager;

    /**
     * One view per selected image, indexed by page position.
     */
    private ImageView[] imageViews;
    /**
     * Created only when more than one image is selected, so it is null for a single image.
     */
    private ImageView[] dotViews;

    private ViewGroup dotContainer;

    private ImageView backButton;
    ImageView selectButton;

    /**
     * Shares the grid screen's adapter; the pages are its selected images. That adapter must exist
     * when this screen opens.
     */
    final AlbumGridAdapter2 albumData = ImageGridActivity.getGridAdapter();

    @SuppressLint("UseSparseArrays")
    Map<Integer, Integer> selectedPositions = new HashMap<Integer, Integer>();

    /**
     * Holds a key of the select map, not a page index; -1 until initPages runs.
     */
    int currentPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tt_activity_preview);
        initViews();
        initPages();
    }

    private void initViews() {
        viewPager = (CustomViewPager) findViewById(R.id.viewPager);
        dotContainer = (ViewGroup) this.findViewById(R.id.viewGroup);
        backButton = (ImageView) this.findViewById(R.id.back_btn);
        selectButton = (ImageView) this.findViewById(R.id.select_btn);
        backButton.setOnClickListener(new PreviewClearListener(this));
        selectButton.setOnClickListener(new PreviewSelectListener(this));
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    private void initPages() {
        // Page count equals the number of selected images at the time the screen opens.
        imageViews = new ImageView[albumData.getSelectMap().size()];
        if (albumData.getSelectMap().size() > 1) {
            dotViews = new ImageView[albumData.getSelectMap().size()];
            for (int i = 0; i < dotViews.length; i++) {
                ImageView imageView = new ImageView(this);
                // Each dot is 10 by 10 px with 5 px margins on each side; the first starts in the
                // current-page state.
                imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
                dotViews[i] = imageView;
                if (i == 0) {
                    dotViews[i].setBackgroundResource(R.drawable.tt_default_dot_down);
                } else {
                    dotViews[i].setBackgroundResource(R.drawable.tt_default_dot_up);
                }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                lp.leftMargin = 5;
                lp.rightMargin = 5;
                dotContainer.addView(imageView, lp);
            }
        }
        int i = -1;
        // Page i is the i-th key in the map's iteration order; onPageSelected relies on the same
        // order to map back.
        for (int key : albumData.getSelectMap().keySet()) {
            ImageItem image = albumData.getSelectMap().get(key);
            ImageView imageView = new ImageView(this);
            imageViews[++i] = imageView;
            Bitmap bitmap = BitmapLoader.loadBitmap(image.getThumbnailPath(), this);
            // Falls back to the full image when the thumbnail cannot be loaded; if both fail the
            // page stays blank.
            if (bitmap == null) {
                bitmap = BitmapLoader.loadBitmap(image.getImagePath(), this);
            }
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
            if (i == 0) {
                // The first page's key becomes the starting currentPosition, matching
                // setCurrentItem(0) below.
                currentPosition = key;
            }
        }
        viewPager.setAdapter(new PreviewAdapter());
        viewPager.setOnPageChangeListener(this);
        if (albumData.getSelectMap().size() == 1) {
            // Swiping is turned off when there is only one image.
            viewPager.setScanScroll(false);
        } else {
            viewPager.setScanScroll(true);
        }
        viewPager.setCurrentItem(0);
    }


    public class PreviewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageViews.length;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's object is its own ImageView, so identity comparison is enough.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Any exception from addView is ignored and the view is still returned as the page.
            try {
                ((ViewGroup) container).addView(imageViews[position]);
            } catch (Exception e) {
            }
            return imageViews[position];
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }


    private void updateDots(int currentPos) {
        for (int i = 0; i < dotViews.length; i++) {
            if (i == currentPos) {
                dotViews[i].setBackgroundResource(R.drawable.tt_default_dot_down);
            } else {
                dotViews[i].setBackgroundResource(R.drawable.tt_default_dot_up);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        int i = -1;
        // Finds the key whose position in iteration order equals the selected page, then shows
        // that image's selected state on the button.
        for (int key : albumData.getSelectMap().keySet()) {
            i++;
            if (i == position) {
                currentPosition = key;
                ImageItem item = albumData.getSelectMap().get(key);
                if (item.isSelected()) {
                    selectButton.setImageResource(R.drawable.tt_album_img_selected);
                } else {
                    selectButton.setImageResource(R.drawable.tt_album_img_select_nor);
                }
            }
        }
        updateDots(position);
    }

}
