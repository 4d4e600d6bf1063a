/*
 * Holds one XML resource id, permission_file_paths, for static lookup.
 */
package com.fenlador.timeline;

public final class R$xml {
    public static final int permission_file_paths = 2131951617;

    private R$xml() {
    }
}
