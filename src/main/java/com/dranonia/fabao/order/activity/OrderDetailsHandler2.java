package com.dranonia.fabao.order.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Applies handler messages to the order details screen, but only while the activity's isActive
 * flag is set. Message 10 loads a local image file into one of the case image slots.
 */
class OrderDetailsHandler2 extends Handler {

    /**
     * An outer reference will be kept inside this class.
     */
    final OrderDetailsActivity activity;

    OrderDetailsHandler2(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isActive) {

            switch (msg.what) {
                case 10:
                    String imgPath = msg.getData().getString("imgPath");
                    int im = msg.getData().getInt("img");
                    // The img value indexes caseImages, so it must be within that array's bounds.
                    activity.caseImages[im].setBackgroundResource(0);
                    activity.caseImages[im].setImageResource(0);
                    activity.imageLoader.displayImage("file:///" + imgPath,
                            activity.caseImages[im], activity.imageOptions);
                    break;

                default:
                    break;
            }

        }
    }

}
