// Stand-in for AndroidPicker's WheelView: contract.OnWheelChangedListener.
package com.github.gzuliyujiang.wheelview.contract;

import com.github.gzuliyujiang.wheelview.widget.WheelView;

public interface OnWheelChangedListener {
    /** The wheel moved by offset pixels. */
    void onWheelScrolled(WheelView view, int offset);

    /** The item at position is now selected. */
    void onWheelSelected(WheelView view, int position);

    /** The scroll state changed (NumberPicker.OnScrollListener states). */
    void onWheelScrollStateChanged(WheelView view, int state);

    /** A cyclic wheel went round once (this wheel does not cycle). */
    void onWheelLoopFinished(WheelView view);
}
