// Stand-in for the ExpandableLayout library's ExpandableLinearLayout, which no registry here serves:
// shown when expanded, hidden when collapsed, without animation.
package com.github.aakira.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ExpandableLinearLayout extends LinearLayout {
    private ExpandableLayoutListenerAdapter listener;

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInRecyclerView(boolean inRecyclerView) {
    }

    public void setExpanded(boolean expanded) {
        setVisibility(expanded ? VISIBLE : GONE);
    }

    public void setListener(ExpandableLayoutListenerAdapter listener) {
        this.listener = listener;
    }

    public void toggle() {
        boolean expanded = getVisibility() == VISIBLE;
        if (expanded) {
            listener.onPreClose();
        } else {
            listener.onPreOpen();
        }
        setExpanded(!expanded);
    }
}
