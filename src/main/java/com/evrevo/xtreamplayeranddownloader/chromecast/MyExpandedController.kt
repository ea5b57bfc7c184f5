package com.evrevo.xtreamplayeranddownloader.chromecast

import app.window.ChartFactory

import app.view.ErrorCallbackAdapter

import android.os.Build
import android.view.Menu

import androidx.core.view.E0_2
import androidx.core.view.F0_2
import androidx.core.view.G0_2
import androidx.core.view.H0_2
import androidx.core.view.I0_2

import com.evrevo.xtreamplayeranddownloader.R
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity

class MyExpandedController : ExpandedControllerActivity() {
    /**
     * Returning true shows the inflated menu with the cast button.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.menu_playback,menu)
        // The id must match the cast item in R.menu.menu_playback.
        CastButtonFactory.setUpMediaRouteButton(
            this,
            menu,
            R.id.media_route_menu_item
        )
        return true
    }

    override fun onResume() {
        // Runs on every resume, so the window setup and insets controller are applied again each
        // time the activity returns.
        super.onResume()
        window.decorView.let{ decorView ->
            ChartFactory.setupWindow(window, true)
            val callbackAdapter = ErrorCallbackAdapter(decorView)
            val sdk = Build.VERSION.SDK_INT
            // Pick the insets controller implementation for the running API level
            (if (sdk >= 35) I0_2(window, callbackAdapter)
            else if (sdk >= 30) H0_2(window, callbackAdapter)
            else if (sdk >= 26) G0_2(window, callbackAdapter)
            else if (sdk >= 23) F0_2(window, callbackAdapter)
            else E0_2(window, callbackAdapter)).z(519)
        }
    }
}
