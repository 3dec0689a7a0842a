// Stand-in for StateView (com.github.nukc.stateview): an overlay added to a container that shows
// an empty view over the content (showEmpty) or gets out of the way (showContent).
package com.github.nukc.stateview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class StateView extends FrameLayout {
    private View emptyView;

    public StateView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    /** Adds a StateView covering the parent and returns it. */
    public static StateView inject(ViewGroup parent) {
        StateView stateView = new StateView(parent.getContext());
        parent.addView(stateView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return stateView;
    }

    /** Injects into the view itself when it is a container, otherwise into its parent. */
    public static StateView inject(View view) {
        if (view instanceof ViewGroup) return inject((ViewGroup) view);
        return inject((ViewGroup) view.getParent());
    }

    public void setEmptyView(View emptyView) {
        if (this.emptyView != null) removeView(this.emptyView);
        this.emptyView = emptyView;
        if (emptyView != null) {
            if (emptyView.getParent() instanceof ViewGroup) ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public View getEmptyView() {
        return emptyView;
    }

    public View showEmpty() {
        setVisibility(VISIBLE);
        bringToFront();
        return emptyView;
    }

    public void showContent() {
        setVisibility(GONE);
    }
}
