// Stand-in for com.baoyz.swipemenulistview (library not served): builds the menu of each row.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
