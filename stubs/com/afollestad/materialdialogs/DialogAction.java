// Stand-in for com.afollestad.materialdialogs.DialogAction of Material Dialogs (com.afollestad.material-dialogs:core
// 0.9.x). The served 0.9.6.0 AAR is built on the old support library and does not load beside AndroidX.
// Names which of the dialog's buttons was pressed; handed to MaterialDialog.SingleButtonCallback.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
