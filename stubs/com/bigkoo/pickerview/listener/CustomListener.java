// Stand-in for Android-PickerView 4.1.x (com.contrarywind:Android-PickerView), which no registry here serves.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    /** Called with the custom layout after it is inflated, to hook up its buttons. */
    void customLayout(View v);
}
