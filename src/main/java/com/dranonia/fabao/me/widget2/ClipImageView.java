/*
 * Shows a drawable through a matrix that the user can drag, pinch-zoom and double-tap-zoom, and
 * dims everything outside a centered circle. On the first global layout that has a drawable,
 * fitImageToView builds baseMatrix. It scales the image up when its shorter side is smaller than
 * the square crop area, then centers it. Gestures change only suppMatrix, and getDisplayMatrix
 * composes baseMatrix followed by suppMatrix. Every gesture change goes through applyMatrix, which
 * first shifts suppMatrix so the image edges do not move inside the crop square. getClippedBitmap
 * renders the view, cuts out the centered crop square and turns it into a small round bitmap with
 * toCircleBitmap.
 */
package com.dranonia.fabao.me.widget2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.dranonia.im.util.DensityUtil;

/**
 * 可对图片进行裁切的imageview
 * ClipImageView
 * 
 */
public class ClipImageView extends ImageView implements View.OnTouchListener,
		ViewTreeObserver.OnGlobalLayoutListener {

	/**
	 * Set once fitImageToView runs with a drawable, so later layout passes keep the user's zoom
	 * and pan instead of refitting.
	 */
	private boolean initialized; // 是否初始化完成
	/**
	 * View width minus clipMargin on each side, e.g. width 1080 gives 920; limitTranslation and
	 * getClippedBitmap center this square in the view.
	 */
	private int cropSize; // 剪裁区域边长(正方形)

	/**
	 * Passed through DensityUtil's dip2px to get the side length of the bitmap returned by
	 * toCircleBitmap.
	 */
	public final int thumbnailSize = 50;
	private final int clipMargin = 80;// 距离左右剪切边缘距离为80像素

	/**
	 * These limits compare against getScale, which reads only suppMatrix, so 1.0 means the fitted
	 * size from baseMatrix.
	 */
	public final float maxScaleLimit = 4.0F;
	public final float midScaleLimit = 2.0F;
	public final float minScaleLimit = 0.7F;

	private float minScale = minScaleLimit; // 最小缩放值
	private float midScale = midScaleLimit; // 中间缩放值

	private float maxScale = maxScaleLimit; // 最大缩放值

	// 当前的matrix
	private final Matrix baseMatrix = new Matrix();
	/**
	 * Scratch matrix reused by getDisplayMatrix; each call overwrites the instance returned by the
	 * previous one.
	 */
	private final Matrix displayMatrix = new Matrix();
	/**
	 * Holds only the user's zoom and pan, applied after baseMatrix; resetSuppMatrix clears it back
	 * to identity.
	 */
	private final Matrix suppMatrix = new Matrix();

	/**
	 * Reused by getDisplayRect, so the returned rect is overwritten by the next call.
	 */
	private final RectF displayRect = new RectF();
	private final float[] matrixValues = new float[9];

	private GestureHandler gestureHandler;

	public ClipImageView(Context context) {
		this(context, null);
	}

	public ClipImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ClipImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The MATRIX scale type is required for setImageMatrix to control how the drawable is
		// placed.
		super.setScaleType(ScaleType.MATRIX); // 将scaletype设置为matrix
		setOnTouchListener(this);
		// Created after the touch listener is set; onTouch delegates every event to it.
		gestureHandler = new GestureHandler(context);
	}

	/**
	 * 根据指定的裁剪边长对图片进行处理
	 */
	@SuppressWarnings("deprecation")
	private void fitImageToView() {
		super.setScaleType(ScaleType.MATRIX);
		Drawable d = getDrawable();

		if (d != null) {
			// 计算显示框的长宽及图片原始宽高
			int width = getWidth();
			int height = getHeight();
			int dWidth = d.getIntrinsicWidth();
			int dHeight = d.getIntrinsicHeight();

			// 计算剪裁区域边长
			cropSize = (int) (width - clipMargin * 2);

			float scale = 1.0f;
			// Images that already cover the square on their shorter side keep scale 1.0 and are
			// only centered.
			if (dWidth <= dHeight && dWidth < cropSize) {
				// 当剪裁区域为正方形时，对于竖版图片以宽度进行缩放
				// 如果图片宽度小于裁剪区域，才按比例进行放大
				baseMatrix.reset();
				scale = (float) cropSize / (float) dWidth;
				baseMatrix.postScale(scale, scale);
			} else if (dWidth > dHeight && dHeight < cropSize) {
				// 当剪裁区域为正方形时，对于横版图片以高度进行缩放
				baseMatrix.reset();
				scale = (float) cropSize / (float) dHeight;
				baseMatrix.postScale(scale, scale);
			}
			// Centers the scaled image; in the example above, dx = (1080 - 920) / 2 = 80 and dy =
			// (1500 - 1380) / 2 = 60.
			float dx = (width - dWidth * scale) / 2F;
			float dy = (height - dHeight * scale) / 2F;
			baseMatrix.postTranslate(dx, dy);
			// Clears any user transform and applies baseMatrix alone before marking the view
			// initialized.
			resetSuppMatrix();
			initialized = true;
		}

	}

	@Override
	@SuppressWarnings("deprecation")
	public boolean onTouch(View v, MotionEvent event) {
		// All touches go through GestureHandler, which always returns true, so this view consumes
		// every event.
		return gestureHandler.handleTouch(event);
	}

	/**
	 * 获得图片当前的缩放比例
	 */
	public final float getScale() {
		// MSCALE_X reads as the zoom factor because only uniform scales and translations are ever
		// posted to suppMatrix.
		suppMatrix.getValues(matrixValues);
		return matrixValues[Matrix.MSCALE_X];
	}

	/**
	 * 显示监听。在初始化viewtree，显示个更改时的监听
	 */
	@SuppressWarnings("deprecation")
	public void onGlobalLayout() {
		if (!initialized)
			fitImageToView();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registering here means the first layout after attach triggers fitImageToView; the
		// listener is removed again on detach.
		getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}

	/**
	 * 更新并限制图片matrix
	 */
	private void applyMatrix() {
		// Bounds are corrected in suppMatrix before the composed matrix is handed to the view, so
		// an out-of-range frame is never shown.
		limitTranslation();
		setImageMatrix(getDisplayMatrix());
	}

	/**
	 * 限制图片平移后的范围
	 */
	private void limitTranslation() {
		// The rect is in view coordinates after both matrices; with no drawable there is nothing
		// to limit.
		RectF rect = getDisplayRect(getDisplayMatrix());
		if (rect == null)
			return;
		final int width = getWidth();
		final int height = getHeight();
		float deltaX = 0, deltaY = 0;

		// The crop square spans (height - cropSize) / 2 to (height + cropSize) / 2 vertically;
		// e.g. height 1500 and cropSize 920 give 290 to 1210, so a top at 300 yields deltaY = -10.
		if (rect.top > (height - cropSize) / 2F) {
			deltaY = (height - cropSize) / 2F - rect.top;
		}
		// If both vertical checks hold, this one runs second and its deltaY replaces the first;
		// the horizontal pair below behaves the same way.
		if (rect.bottom < (cropSize + height) / 2F) {
			deltaY = (cropSize + height) / 2F - rect.bottom;
		}
		if (rect.left > (width - cropSize) / 2F) {
			deltaX = (width - cropSize) / 2F - rect.left;
		}
		if (rect.right < (cropSize + width) / 2F) {
			deltaX = (cropSize + width) / 2F - rect.right;
		}
		suppMatrix.postTranslate(deltaX, deltaY);
	}

	/**
	 * 获得经过指定的matrix变形后的图片矩形
	 */
	private RectF getDisplayRect(Matrix matrix) {
		Drawable d = getDrawable();
		if (d != null) {
			// Starts from the drawable's intrinsic bounds and maps them through the given matrix
			// in place.
			displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			matrix.mapRect(displayRect);
			return displayRect;
		}

		return null;
	}

	/**
	 * 重置Matrix
	 */
	private void resetSuppMatrix() {
		if (suppMatrix != null) {
			suppMatrix.reset();
			setImageMatrix(getDisplayMatrix());
		}
	}

	protected Matrix getDisplayMatrix() {
		// Order matters: baseMatrix is applied first, so suppMatrix scales and translations act in
		// view coordinates on the already fitted image.
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		return displayMatrix;
	}

	/**
	 * 根据剪切的范围对图片进行裁剪
	 */
	public Bitmap getClippedBitmap() {
		Bitmap clippedBitmap = null;
		// Needs a laid-out view and a cropSize from fitImageToView; Bitmap.createBitmap throws
		// when width or height is zero.
		Bitmap viewBitmap = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.ARGB_8888);// 创建一个和容器大小相同的图片
		Canvas canvas = new Canvas(viewBitmap);
		// draw runs onDraw as well, so the captured pixels include the dim overlay and ring drawn
		// around the circle.
		draw(canvas);// 将内容绘制到上面定义的canvas上
		clippedBitmap = toCircleBitmap(Bitmap.createBitmap(viewBitmap,// 截取图片
				(getWidth() - cropSize) / 2, (getHeight() - cropSize) / 2,
				cropSize, cropSize));
		return clippedBitmap;
	}

	/**
	 * 采用镂空的方式进行背景设置
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int viewWidth = getWidth();
		int viewHeight = getHeight();
		// Uses the display width, not the view width, so the circle matches the crop square only
		// when the view is as wide as the display.
		int radius = getResources().getDisplayMetrics().widthPixels / 2
				- clipMargin;
		Path circlePath = new Path();
		circlePath.addCircle(viewWidth / 2, viewHeight / 2, radius,
				Path.Direction.CCW);
		// DIFFERENCE limits the following drawColor to the area outside the circle, leaving the
		// image visible inside it.
		canvas.clipPath(circlePath, Region.Op.DIFFERENCE);
		canvas.drawColor(0xdf222222);
		Paint whitePaint = new Paint();
		whitePaint.setAntiAlias(true);
		whitePaint.setStyle(Paint.Style.STROKE);
		whitePaint.setColor(0xffffffff);
		whitePaint.setStrokeWidth(12);
		canvas.drawPath(circlePath, whitePaint);
	}

	public Bitmap toCircleBitmap(Bitmap bm) {
		// extractThumbnail returns a bitmap of the requested size, here a square whose side comes
		// from thumbnailSize.
		bm = ThumbnailUtils.extractThumbnail(bm,
				DensityUtil.getInstance(this.getContext()).dip2px(thumbnailSize),
				DensityUtil.getInstance(this.getContext()).dip2px(thumbnailSize));
		int w = bm.getWidth();
		int h = bm.getHeight();

		// 以较短的边作为正方形边长，横版图片从水平居中处截取
		int squareSize;
		int x = 0;
		// Example: w 120 and h 100 give squareSize 100 and x 10, so src is (10, 0, 110, 100), the
		// horizontally centered square.
		if (w <= h) {
			squareSize = w;
		} else {
			squareSize = h;
			x = (w - h) / 2;
		}
		int width = squareSize;
		int height = squareSize;
		Bitmap output = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);// 产生一个正方形的图片

		Canvas canvas = new Canvas(output);// 在该图片上绘制
		final Paint paint = new Paint();

		// 从原图中截取正方形区域进行绘制
		final Rect src = new Rect(x, 0, w - x, squareSize);

		final Rect dst = new Rect(0, 0, width, height);

		// 设置透明背景
		paint.setAntiAlias(true);// 设置画笔无锯齿
		canvas.drawARGB(0, 0, 0, 0);
		// The opaque circle marks the destination; with SRC_IN set next, the bitmap is kept only
		// where the circle was drawn, leaving transparent corners.
		canvas.drawCircle(width / 2, width / 2, width / 2, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));// 设置相交模式

		canvas.drawBitmap(bm, src, dst, paint);
		Path circlePath = new Path();
		circlePath.addCircle(output.getWidth() / 2, output.getHeight() / 2,
				output.getWidth() / 2, Path.Direction.CCW);
		// The paint still carries SRC_IN, so the ring stroke only appears where the circle already
		// has pixels.
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(0xffffffff);
		paint.setStrokeWidth(DensityUtil.getInstance(this.getContext()).dip2px(1));
		canvas.drawPath(circlePath, paint);
		return output;
	}

	/**
	 * Steps the zoom by 7% per frame about a fixed point until it passes the target, then corrects
	 * the overshoot. Example: from 1.0 to 2.0, 1.07^10 ≈ 1.967 keeps going, while 1.07^11 ≈ 2.105
	 * stops and scales by 2 / 2.105 ≈ 0.95.
	 */
	private class ZoomAnimator implements Runnable {
		private final float focalX, focalY;
		private final float targetScale;
		private final float stepScale;

		public ZoomAnimator(float currentScale, float targetScale,
				float focalX, float focalY) {
			this.targetScale = targetScale;
			this.focalX = focalX;
			this.focalY = focalY;
			if (currentScale < targetScale) {
				stepScale = 1.07F;
			} else {
				stepScale = 0.93F;
			}
		}

		public void run() {
			suppMatrix.postScale(stepScale, stepScale, focalX, focalY);
			applyMatrix();
			float currentScale = getScale();

			if ((stepScale > 1f && currentScale < targetScale)
					|| (stepScale < 1f && targetScale < currentScale)) {
				// Reposting runs the next step on a later pass of the UI message loop, so each
				// step is drawn.
				ClipImageView.this.post(this);
			} else {
				float scale = targetScale / currentScale;
				suppMatrix.postScale(scale, scale, focalX, focalY);
				applyMatrix();
			}
		}
	}

	/**
	 * Feeds each event to the GestureDetector first; only when it does not consume the event do
	 * the scale detector and the single or multi finger drag below see it.
	 */
	private class GestureHandler extends GestureDetector.SimpleOnGestureListener implements
			ScaleGestureDetector.OnScaleGestureListener {

		private boolean isDragging;
		/**
		 * Obtained on ACTION_DOWN and recycled on up or cancel.
		 */
		private VelocityTracker velocityTracker;
		private float lastX, lastY;
		/**
		 * Compared with each event's pointer count so that adding or lifting a finger resets the
		 * drag baseline instead of jumping the image.
		 */
		private int lastPointerCount;

		private final float touchSlop;
		private final ScaleGestureDetector scaleDetector;
		private final GestureDetector gestureDetector;

		public GestureHandler(Context context) {
			scaleDetector = new ScaleGestureDetector(context, this);
			gestureDetector = new GestureDetector(context, this);
			gestureDetector.setOnDoubleTapListener(this);

			ViewConfiguration config = ViewConfiguration.get(context);
			// Minimum finger travel before a move counts as a drag.
			touchSlop = config.getScaledTouchSlop();
		}

		public boolean onScale(ScaleGestureDetector detector) {
			float scale = getScale();
			float scaleFactor = detector.getScaleFactor();
			if (getDrawable() != null
					&& ((scale < maxScale && scaleFactor > 1f) || (scale > minScale && scaleFactor < 1f))) {
				// Clamps the factor so the result stays within the limits; e.g. scale 3.8 and
				// factor 1.1 give 4.18, so the factor becomes 4 / 3.8 ≈ 1.053.
				if (scaleFactor * scale < minScale) {
					scaleFactor = minScale / scale;
				}
				if (scaleFactor * scale > maxScale) {
					scaleFactor = maxScale / scale;
				}
				// Zoom is always about the view center, not the pinch focus.
				suppMatrix.postScale(scaleFactor, scaleFactor, getWidth() / 2,
						getHeight() / 2);
				applyMatrix();
			}
			return true;
		}

		public boolean onScaleBegin(ScaleGestureDetector detector) {
			return true;
		}

		public void onScaleEnd(ScaleGestureDetector detector) {

		}

		public boolean onDoubleTap(MotionEvent e) {
			try {
				float scale = getScale();
				float x = getWidth() / 2;
				float y = getHeight() / 2;

				// Double tap cycles the zoom: below 2.0 goes to 2.0, from 2.0 up to below 4.0 goes
				// to 4.0, and 4.0 or more goes back to 0.7.
				if (scale < midScale) {
					ClipImageView.this.post(new ZoomAnimator(scale, midScale, x, y));
				} else if ((scale >= midScale) && (scale < maxScale)) {
					ClipImageView.this.post(new ZoomAnimator(scale, maxScale, x, y));
				} else {
					ClipImageView.this.post(new ZoomAnimator(scale, minScale, x, y));
				}
			} catch (Exception e2) {
			}

			return true;
		}

		@SuppressWarnings("deprecation")
		public boolean handleTouch(MotionEvent ev) {

			if (!gestureDetector.onTouchEvent(ev)) {
				scaleDetector.onTouchEvent(ev);
				// Uses the centroid of all pointers, so a two-finger move pans by the average
				// finger motion.
				int pointerCount = ev.getPointerCount();
				float x = 0, y = 0;
				for (int i = 0; i < pointerCount; i++) {
					x += ev.getX(i);
					y += ev.getY(i);
				}
				x = x / pointerCount;
				y = y / pointerCount;
				if (pointerCount != lastPointerCount) {
					isDragging = false;
					if (velocityTracker != null) {
						velocityTracker.clear();
					}
					lastX = x;
					lastY = y;
				}
				lastPointerCount = pointerCount;
				// getAction keeps the pointer index bits, so secondary pointer down and up events
				// match no case; the pointer count check above handles them.
				switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (velocityTracker == null) {
						velocityTracker = VelocityTracker.obtain();
					} else {
						velocityTracker.clear();
					}
					velocityTracker.addMovement(ev);
					lastX = x;
					lastY = y;
					isDragging = false;
					break;
				case MotionEvent.ACTION_MOVE:
					float dx = x - lastX, dy = y - lastY;
					if (!isDragging) {
						// Once the travel reaches touchSlop, every later move is applied in full
						// until the pointer count changes or the gesture ends.
						isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
					}
					if (isDragging) {
						if (getDrawable() != null) {
							suppMatrix.postTranslate(dx, dy);
							applyMatrix();
						}
						lastX = x;
						lastY = y;
						if (velocityTracker != null) {
							velocityTracker.addMovement(ev);
						}
					}
					break;

				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					// Forces the next gesture's first event to look like a pointer count change
					// and reset the drag baseline.
					lastPointerCount = 0;

					if (velocityTracker != null) {
						velocityTracker.recycle();
						velocityTracker = null;
					}

					break;
				}
			}

			return true;
		}

	}

}
