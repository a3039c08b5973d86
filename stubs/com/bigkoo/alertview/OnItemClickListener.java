// Stand-in for the AlertView library (com.bigkoo.alertview): told which entry of an AlertView was tapped (-1 for cancel).
package com.bigkoo.alertview;

public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
