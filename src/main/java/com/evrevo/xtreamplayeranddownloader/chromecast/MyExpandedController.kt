/*
 * Cast expanded-controller screen. It adds the playback menu to the controller's own menu and
 * places the media-route button in that menu's media_route_menu_item. On every resume it lays the
 * window out inside the system bars and makes them visible again.
 */
package com.evrevo.xtreamplayeranddownloader.chromecast



import android.os.Build
import android.view.Menu


import com.evrevo.xtreamplayeranddownloader.R
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

class MyExpandedController : ExpandedControllerActivity() {
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.menu_playback,menu)
        // Binds the cast route picker to the menu item just inflated, so the inflate must come
        // first.
        CastButtonFactory.setUpMediaRouteButton(
            this,
            menu,
            R.id.media_route_menu_item
        )
        // Returning true makes the menu, with the added items, show.
        return true
    }

    override fun onResume() {
        super.onResume()
        window.decorView.let{ decorView ->
            WindowCompat.setDecorFitsSystemWindows(window, true)
            // Show the system bars through the insets controller
            WindowCompat.getInsetsController(window, decorView).show(WindowInsetsCompat.Type.systemBars())
        }
    }
}
