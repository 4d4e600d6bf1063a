package cn.fenlador.core.share.listener;

/**
 * Tap on a contact of the share lists; model is the contact (a FollowUserBean).
 */
public interface AdapterItemClickListener {

    void onAdapterItemClick(Object model, int position);
}
