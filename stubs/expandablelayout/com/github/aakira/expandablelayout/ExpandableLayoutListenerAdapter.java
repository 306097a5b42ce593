// Stand-in for the ExpandableLayout library's listener adapter: calls before opening or closing.
package com.github.aakira.expandablelayout;

public class ExpandableLayoutListenerAdapter {
    public void onPreOpen() {
    }

    public void onPreClose() {
    }
}
