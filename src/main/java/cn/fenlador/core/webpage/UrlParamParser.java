/*
 * Turns the query part of a URL into a Bundle of decoded string pairs. Everything up to the first
 * "?" is dropped and pairs are split on "&". A pair is kept only when its first "=" has at least
 * one character on each side, so "a=1&b=&=2" yields only a → "1". A later duplicate key overwrites
 * an earlier one, and an exception keeps whatever was collected before it.
 */
package cn.fenlador.core.webpage;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

public class UrlParamParser {
    public static Bundle parseQuery(String queryResult) {
        final Bundle bundle = new Bundle();

        // Null or empty input, and input without "?", give an empty Bundle.
        if (TextUtils.isEmpty(queryResult))
            return bundle;

        try {
            int starIndex = queryResult.indexOf("?");
            if (starIndex >= 0) {
                queryResult = queryResult.substring(starIndex + 1);
            } else {
                return bundle;
            }

            if (TextUtils.isEmpty(queryResult))
                return bundle;

            String[] paramSets = queryResult.split("&");

            for (String paramStr : paramSets) {
                int startIndex = paramStr.indexOf("=");

                if (startIndex <= 0 || startIndex >= paramStr.length() - 1)
                    continue;

                // Key and value are decoded only after splitting, so an encoded "=" or "&" inside
                // a value stays part of that value.
                String t_key = Uri.decode(paramStr.substring(0, startIndex));
                String t_value = Uri.decode(paramStr.substring(startIndex + 1));

                bundle.putString(t_key, t_value);
            }
        } catch (Exception e) {

        }

        return bundle;
    }
}
