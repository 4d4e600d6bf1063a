package cn.fenlador.core.im.util;

import android.app.Activity;

import com.fenlador.locationservice.LocationCallback;
import com.fenlador.locationservice.LocationClient;
import com.fenlador.locationservice.LocationInfo;

/**
 * Services that the IM screens ask of the app (so the message module need not know how the app
 * does them). init() installs the app's own implementations; getUserService() gives the one of
 * the user's device and account, e.g. the current place for a location message.
 */
public class ImServiceHolder {

    /** Gets a place: longitude first, then latitude, then the address text. */
    public interface LocationListener {
        void onLocation(double longitude, double latitude, String address);
    }

    /** What the IM screens ask about the user and the device. */
    public interface UserService {
        /**
         * Looks up the current place once and gives it to the listener; nothing is given when the
         * lookup fails.
         */
        void requestLocation(Activity activity, LocationListener listener);
    }

    private static volatile UserService userService;

    public static void init() {
        if (userService == null) {
            userService = new LocationUserService();
        }
    }

    public static UserService getUserService() {
        init();
        return userService;
    }

    /** One LocationClient per request, released on its first answer. */
    private static class LocationUserService implements UserService {

        @Override
        public void requestLocation(Activity activity, LocationListener listener) {
            if (activity == null || listener == null) {
                return;
            }
            final LocationClient[] holder = new LocationClient[1];
            holder[0] = new LocationClient(activity, true, new LocationCallback() {
                @Override
                public void onLocationSuccess(LocationInfo location) {
                    release(holder);
                    if (!activity.isFinishing()) {
                        listener.onLocation(location.getLongitude(), location.getLatitude(), location.getAddress());
                    }
                }

                @Override
                public void onLocationError(int errorCode) {
                    release(holder);
                }
            });
            holder[0].start();
        }

        private static void release(LocationClient[] holder) {
            if (holder[0] != null) {
                holder[0].destroy();
                holder[0] = null;
            }
        }
    }
}
