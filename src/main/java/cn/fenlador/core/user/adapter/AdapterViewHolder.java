/*
 * Empty base type for the view holders that BaseListAdapter caches in row tags; its constructor
 * ignores the root view.
 */
package cn.fenlador.core.user.adapter;

import android.view.View;

public abstract class AdapterViewHolder{
    public AdapterViewHolder(View root) {
    }
}
