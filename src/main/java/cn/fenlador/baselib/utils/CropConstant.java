package cn.fenlador.baselib.utils;

/**
 * Values shared between the share screen and the WeChat callback activity.
 */
public class CropConstant {

    /**
     * The platform of the last WeChat share request: "wx" (chat) or "pyq" (moments).
     */
    public static String SNS_SHARED_PLATFORM = "";
}
