// Stand-in for Android-PickerView 4.1.x (com.contrarywind:Android-PickerView), which no registry here serves.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    /** The date the user picked (returnData); v is the view that confirmed it, null when code confirmed. */
    void onTimeSelect(Date date, View v);
}
