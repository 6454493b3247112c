/*
 * Builds the whole face panel in the constructor. The face ids from ResourceLocator are cut into
 * pages, each page becomes a GridView inside a ViewPager, and a row of dots under the pager marks
 * the page shown. Each grid gets an item listener built with this view and its page index, and the
 * pager gets a page listener built with this view; setCurDot repaints the dots.
 */
package com.dranonia.im.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dranonia.im.fabao.R;
import com.dranonia.im.ui.helper.ResourceLocator;
import com.dranonia.im.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The face panel: pages of 20 faces in 7 columns, each page ending in a delete key, with a dot
 * per page. A tap reports the face's index over all pages and the page; the delete key of page p
 * reports (p + 1) * 20, or the face count on the last page.
 */
public class EmoGridView extends LinearLayout {

	public interface OnEmoItemClickListener {
		void onItemClick(int position, int page);
	}

	OnEmoItemClickListener emoClickListener;
	private final List<ImageView> dots = new ArrayList<ImageView>();

	public EmoGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		int[] faces = ResourceLocator.getInstance(context).getEmoResIds();
		int cellSize = DensityUtil.getInstance(context).dip2px(40);
		List<View> pages = new ArrayList<View>();
		LinearLayout dotRow = new LinearLayout(context);
		dotRow.setGravity(Gravity.CENTER);
		// With the 46 faces tt_e0 to tt_e45, this makes pages 0, 1 and 2, holding 20, 20 and 6
		// faces.
		for (int page = 0; page * 20 < faces.length; page++) {
			int count = Math.min(20, faces.length - page * 20);
			// One extra slot holds the delete key, so it always follows the last face: cell 20 on
			// a full page, cell 6 on the last.
			int[] cells = new int[count + 1];
			System.arraycopy(faces, page * 20, cells, 0, count);
			cells[count] = R.drawable.tt_emo_delete;
			GridView grid = new GridView(context);
			grid.setNumColumns(7);
			grid.setGravity(Gravity.CENTER);
			grid.setAdapter(new EmoGridAdapter(context, cells, cellSize));
			grid.setOnItemClickListener(new EmoGridItemClickListener(this, page));
			pages.add(grid);
			ImageView dot = new ImageView(context);
			// Dot size and margins are raw pixels, unlike the cells, which are converted from 40
			// dip.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(12, 12);
			params.leftMargin = 5;
			params.rightMargin = 5;
			dotRow.addView(dot, params);
			dots.add(dot);
		}
		ViewPager pager = new ViewPager(context);
		pager.setAdapter(new EmoPagerAdapter(pages));
		pager.setOnPageChangeListener(new EmoGridPageListener(this));
		// Zero height with weight 1 lets the pager take all the height the dot row leaves.
		addView(pager, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(dotRow, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Marks the first page, since the pager opens on it without a page change.
		setCurDot(0);
	}

	public void setOnEmoItemClickListener(OnEmoItemClickListener listener) {
		emoClickListener = listener;
	}

	/**
	 * Only the dot at this page is drawn down. A page out of range leaves every dot up.
	 */
	void setCurDot(int page) {
		for (int i = 0; i < dots.size(); i++) {
			dots.get(i).setBackgroundResource(i == page ? R.drawable.tt_default_dot_down : R.drawable.tt_default_dot_up);
		}
	}
}
