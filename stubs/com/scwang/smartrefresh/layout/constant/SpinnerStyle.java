// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh:SmartRefreshLayout), which no registry here serves.
package com.scwang.smartrefresh.layout.constant;

/** How a header or footer moves with the content. Only Translate (it moves along with the content) is used. */
public enum SpinnerStyle {
    Translate
}
