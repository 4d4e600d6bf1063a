/*
 * Navigates from the local list to the remote list when the empty-placeholder button is tapped.
 */
package com.fenlador.music.local

import android.view.View
import androidx.navigation.Navigation
import com.fenlador.music.R

internal object NavToRemoteClickListener : View.OnClickListener {

    override fun onClick(v: View) {
        Navigation.findNavController(v).navigate(R.id.action_local_to_remote)
    }
}
