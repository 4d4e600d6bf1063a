/*
 * Built by ResultFragment for each result it passes to a waiting subject.
 */
package cn.fenlador.core.utils.activityresult;

import android.content.Intent;

public class ActivityResult {

    public ActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
