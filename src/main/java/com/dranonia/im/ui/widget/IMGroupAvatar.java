package com.dranonia.im.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dranonia.im.config.ServerUrls;

import java.util.ArrayList;

/**
 * A group's avatar: one member avatar fills it, two to four are shown in a two-by-two grid.
 */
public class IMGroupAvatar extends ViewGroup {

	private static final int MAX_AVATARS = 4;

	private int viewSize;
	private int childCorner;
	private String avatarUrlAppend = "";
	private int parentPadding;

	public IMGroupAvatar(Context context) {
		super(context);
	}

	public IMGroupAvatar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The width and height in pixels. */
	public void setViewSize(int viewSize) {
		this.viewSize = viewSize;
		requestLayout();
	}

	public void setChildCorner(int childCorner) {
		this.childCorner = childCorner;
	}

	/** Added to the end of every avatar URL, e.g. a size suffix. */
	public void setAvatarUrlAppend(String avatarUrlAppend) {
		this.avatarUrlAppend = avatarUrlAppend == null ? "" : avatarUrlAppend;
	}

	public void setParentPadding(int parentPadding) {
		this.parentPadding = parentPadding;
	}

	/**
	 * Shows up to four avatars; a path without a host is read from the primary server.
	 */
	public void setAvatarUrls(ArrayList<String> avatarUrls) {
		removeAllViews();
		int count = Math.min(avatarUrls.size(), MAX_AVATARS);
		if (count == 0) {
			IMBaseImageView child = new IMBaseImageView(getContext());
			child.setCorner(childCorner);
			addView(child);
			child.setImageUrl(null);
		}
		for (int i = 0; i < count; i++) {
			IMBaseImageView child = new IMBaseImageView(getContext());
			child.setCorner(childCorner);
			addView(child);
			String url = avatarUrls.get(i);
			if (url != null && !url.startsWith("http")) {
				url = ServerUrls.primaryServerUrl + url;
			}
			child.setImageUrl(url == null ? null : url + avatarUrlAppend);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int size = viewSize > 0 ? viewSize : MeasureSpec.getSize(widthMeasureSpec);
		int childSize = getChildSize(size);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(childSize, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(childSize, MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(size, size);
	}

	private int getChildSize(int size) {
		if (getChildCount() <= 1) {
			return size - 2 * parentPadding;
		}
		return (size - 3 * parentPadding) / 2;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childSize = getChildSize(r - l);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int left = parentPadding + (i % 2) * (childSize + parentPadding);
			int top = parentPadding + (i / 2) * (childSize + parentPadding);
			if (getChildCount() == 3 && i == 2) {
				// the third of three sits centred in the bottom row
				left = ((r - l) - childSize) / 2;
			}
			child.layout(left, top, left + childSize, top + childSize);
		}
	}
}
