/*
 * Pans a ZoomImageView by writing directly to its shared fields. Every event first goes to the
 * view's gestureDetector. A down sets mode 1, and moves in mode 1 post the finger delta to the
 * view's matrix and call fixTranslation. An up within 3 px of the down point calls performClick,
 * and the matrix is pushed back to the view after every event.
 */
package com.dranonia.fabao.me.widget2;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

/**
 * 处理拖动 滑动 缩放等手势
 * ZoomTouchListener
 *
 */
class ZoomTouchListener implements View.OnTouchListener{
    final ZoomImageView zoomView;

    ZoomTouchListener(ZoomImageView zoomImageView){
        this.zoomView = zoomImageView;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.zoomView.gestureDetector.onTouchEvent(event);

        PointF point = new PointF(event.getX(), event.getY());
        switch(event.getAction()){
        case MotionEvent.ACTION_DOWN:
            this.zoomView.lastPoint.set(point);
            this.zoomView.startPoint.set(zoomView.lastPoint);
            // Mode 1 marks an active one-finger drag here; up and pointer-up set it back to 0.
            this.zoomView.mode = 1;
            break;
        case MotionEvent.ACTION_MOVE:
            if(this.zoomView.mode == 1){
                float x = point.x - this.zoomView.lastPoint.x;
                float y = point.y - this.zoomView.lastPoint.y;
                // Each axis delta goes through getDragTranslation with the view size and the image
                // size at currentScale before it is posted.
                x = this.zoomView.getDragTranslation(x, this.zoomView.viewWidth, this.zoomView.origWidth * this.zoomView.currentScale);
                y = this.zoomView.getDragTranslation(y, this.zoomView.viewHeight, this.zoomView.origHeight * this.zoomView.currentScale);
                this.zoomView.matrix.postTranslate(x, y);
                this.zoomView.fixTranslation();
                // Updating lastPoint after each move makes the next delta incremental.
                this.zoomView.lastPoint.set(point.x, point.y);
            }
            break;
        case MotionEvent.ACTION_UP:
            this.zoomView.mode = 0;
            int xDiff = (int)Math.abs(point.x - this.zoomView.startPoint.x);
            int yDiff = (int)Math.abs(point.y - this.zoomView.startPoint.y);
            // Example: down at (100, 100) and up at (102, 101) give diffs 2 and 1, so this counts
            // as a click.
            if(xDiff < 3 && yDiff < 3)
                this.zoomView.performClick();
            break;
        case MotionEvent.ACTION_POINTER_UP:
            // Lifting any one of several fingers ends the drag until the next down.
            this.zoomView.mode = 0;
            break;
        }
        // The matrix is reapplied for every event, and returning true keeps the rest of the
        // gesture coming here.
        this.zoomView.setImageMatrix(this.zoomView.matrix);
        this.zoomView.invalidate();
        return true;

    }
}
