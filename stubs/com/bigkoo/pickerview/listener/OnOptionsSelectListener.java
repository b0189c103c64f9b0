// Stand-in for Android-PickerView (com.bigkoo.pickerview.listener): told the picked positions when the
// options picker is confirmed, written from the app's calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    /** options1..3 are the picked positions per level (0 for a level that is not shown); v is the confirm button. */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
