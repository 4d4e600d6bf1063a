package cn.fenlador.chatroom.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * What happens when the user refuses the microphone, which a room needs.
 */
public class ChatRoomPermissionUtils {

    private ChatRoomPermissionUtils() {
    }

    /**
     * Opens the app's settings page, where the permission can be given.
     */
    public static void onPermissionDenied(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // no settings screen on this device
        }
    }
}
