/*
 * Runs up to four live channels at once, each in its own slot made of an ExoPlayer, a LiveTvStream
 * channel, a PlayerView and an add button. A slot is filled by opening PickActivity through
 * openPicker with the slot number as request code. onActivityResult then stores the returned
 * channel, and updateAddButtons starts playback for every slot that has a channel but no media
 * item yet. Players are built in onStart or onResume, bound to views by bindPlayerViews, paused in
 * onStop or onPause and released in onDestroy. The layout choice and the channels are saved in
 * prefs, so a launch with the "restore" extra rebuilds the same screens in onResume.
 */
package com.evrevo.xtreamplayeranddownloader.multiscreen

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.media3.ui.PlayerView
import app.ui.BaseActivity2
import app.ui2.PlayerViewClickListener
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.database.LiveTvStream
import androidx.media3.common.MediaItem
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.common.Player

class MultiScreenActivity : BaseActivity2() {

    /**
     * Each slot's player stays null until initPlayers runs, and all uses go through ?., so calls
     * made before that do nothing.
     */
    var player1: ExoPlayer? = null
    var player2: ExoPlayer? = null
    var player3: ExoPlayer? = null
    var player4: ExoPlayer? = null

    /**
     * A non-null channel marks its slot as filled: it hides that slot's add button, and its
     * streamId builds the slot's media URI.
     */
    var channel1: LiveTvStream? = null
    var channel2: LiveTvStream? = null
    var channel3: LiveTvStream? = null
    var channel4: LiveTvStream? = null

    /**
     * Set once in onCreate to a value from 1 to 5. It also decides which add buttons
     * updateAddButtons forces hidden, and it is saved under "multiLayout".
     */
    var layoutChoice = DEFAULT_CHOICE
    /**
     * Copied from the "restore" extra. When true, onCreate prefers the saved layout and onResume
     * reloads the saved channels.
     */
    var restoring = false

    var playerView1: PlayerView? = null
    lateinit var player_view_1: PlayerView
    lateinit var player_view_2: PlayerView
    lateinit var player_view_3: PlayerView
    lateinit var player_view_4: PlayerView

    lateinit var iv_add_player1: View
    lateinit var iv_add_player2: View
    lateinit var iv_add_player3: View
    lateinit var iv_add_player4: View

    /**
     * Only gaining focus changes volumes, because the same listener is set on all four views and
     * the newly focused view's callback sets all four levels.
     */
    val focusListener = View.OnFocusChangeListener { view, hasFocus ->
        // The focused screen plays its sound; the other screens are muted.
        if (hasFocus) {
            player1?.volume = if (view == player_view_1) 1f else 0f
            player2?.volume = if (view == player_view_2) 1f else 0f
            player3?.volume = if (view == player_view_3) 1f else 0f
            player4?.volume = if (view == player_view_4) 1f else 0f
        }
    }

    /**
     * Slot numbers outside 1..4 match no branch and stop nothing. The player object is kept.
     */
    fun stopPlayer(playerIndex: Int) {
        when (playerIndex) {
            1 -> player1?.stop()
            2 -> player2?.stop()
            3 -> player3?.stop()
            4 -> player4?.stop()
        }
    }

    fun initPlayers() {
        // The elvis operator keeps an existing instance, so a call from both onStart and onResume
        // builds each player only once.
        player1 = player1 ?: ExoPlayer.Builder(this).build()
        player2 = player2 ?: ExoPlayer.Builder(this).build()
        player3 = player3 ?: ExoPlayer.Builder(this).build()
        player4 = player4 ?: ExoPlayer.Builder(this).build()
        // This needs the lateinit views set in onCreate. Calling it before they are found throws
        // UninitializedPropertyAccessException.
        bindPlayerViews()
    }

    /**
     * requestCode is the slot number and comes back to onActivityResult. The picker opens only
     * when that slot's player is null or its currentMediaItem is null. Codes outside 1..4 launch nothing.
     */
    fun openPicker(requestCode: Int) {
        if (requestCode == 1) {
            if (player1?.currentMediaItem == null) {
                val intent = Intent(this, PickActivity::class.java)
                startActivityForResult(intent, requestCode)
            } else {
                playerView1?.hasFocus()
            }
        } else if (requestCode == 2) {
            if (player2?.currentMediaItem == null) {
                val intent = Intent(this, PickActivity::class.java)
                startActivityForResult(intent, requestCode)
            } else {
                playerView1?.hasFocus()
            }
        } else if (requestCode == 3) {
            if (player3?.currentMediaItem == null) {
                val intent = Intent(this, PickActivity::class.java)
                startActivityForResult(intent, requestCode)
            } else {
                playerView1?.hasFocus()
            }
        } else if (requestCode == 4) {
            if (player4?.currentMediaItem == null) {
                val intent = Intent(this, PickActivity::class.java)
                startActivityForResult(intent, requestCode)
            } else {
                playerView1?.hasFocus()
            }
        }
        playerView1?.requestFocus()
    }

    /**
     * Pausing keeps each media item, so currentMediaItem stays non-null and updateAddButtons will
     * not reload that slot on resume.
     */
    fun pauseAll() {
        player1?.pause()
        player2?.pause()
        player3?.pause()
        player4?.pause()
    }

    fun updateAddButtons() {
        // Visibility is first taken from channel presence, and the layout checks below then force
        // some buttons to GONE. For example, with layoutChoice 3 and no channels, only buttons 1
        // and 3 stay visible.
        iv_add_player1.visibility = if (channel1 == null) View.VISIBLE else View.GONE
        iv_add_player2.visibility = if (channel2 == null) View.VISIBLE else View.GONE
        iv_add_player3.visibility = if (channel3 == null) View.VISIBLE else View.GONE
        iv_add_player4.visibility = if (channel4 == null) View.VISIBLE else View.GONE

        // Conditional visibility based on layoutChoice
        if (layoutChoice == 2) {
            iv_add_player3.visibility = View.GONE
        }
        if (layoutChoice == 3) {
            iv_add_player2.visibility = View.GONE
            iv_add_player4.visibility = View.GONE
        }
        if (layoutChoice == 4) {
            iv_add_player3.visibility = View.GONE
            iv_add_player4.visibility = View.GONE
        }

        // Set media items if current media item is null and channel is selected
        if (player1?.currentMediaItem == null && channel1 != null) {
            // A slot is started only while its player has no media item, so repeated calls leave a
            // running slot alone. The string from getTVPlayUrl is used directly as the media URI.
            val tvPlayUrl = playlist.getTVPlayUrl(prefs, channel1!!.streamId.toString())
            player1?.setMediaItem(MediaItem.fromUri(tvPlayUrl))
            player1?.prepare()
            // Playback begins as soon as prepare has buffered enough, with no separate play()
            // call.
            player1?.playWhenReady = true
        }
        if (player2?.currentMediaItem == null && channel2 != null) {
            val tvPlayUrl = playlist.getTVPlayUrl(prefs, channel2!!.streamId.toString())
            player2?.setMediaItem(MediaItem.fromUri(tvPlayUrl))
            player2?.prepare()
            player2?.playWhenReady = true
        }
        if (player3?.currentMediaItem == null && channel3 != null) {
            val tvPlayUrl = playlist.getTVPlayUrl(prefs, channel3!!.streamId.toString())
            player3?.setMediaItem(MediaItem.fromUri(tvPlayUrl))
            player3?.prepare()
            player3?.playWhenReady = true
        }
        if (player4?.currentMediaItem == null && channel4 != null) {
            val tvPlayUrl = playlist.getTVPlayUrl(prefs, channel4!!.streamId.toString())
            player4?.setMediaItem(MediaItem.fromUri(tvPlayUrl))
            player4?.prepare()
            player4?.playWhenReady = true
        }
    }

    fun bindPlayerViews() {
        player_view_1.setPlayer(player1)
        player_view_2.setPlayer(player2)
        player_view_3.setPlayer(player3)
        player_view_4.setPlayer(player4)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        // 555 is kept apart from the slot codes 1..4. It turns repeat off on all players and returns
        // before any extras are read.
        if (resultCode == RESULT_OK && requestCode == 555) {
            player1?.repeatMode = Player.REPEAT_MODE_OFF
            player2?.repeatMode = Player.REPEAT_MODE_OFF
            player3?.repeatMode = Player.REPEAT_MODE_OFF
            player4?.repeatMode = Player.REPEAT_MODE_OFF
            updateAddButtons()
            bindPlayerViews()
            return
        }

        if (resultCode == RESULT_OK && intent?.extras != null) {
            // If the extras do not yield a channel, handling ends here and nothing is saved.
            val selectedChannel = LiveTvStream.fromBundle(intent.extras)
            selectedChannel ?: return

            // The request code selects the slot. Any other code leaves every slot unchanged, but
            // the refresh and save below still run.
            when (requestCode) {
                1 -> channel1 = selectedChannel
                2 -> channel2 = selectedChannel
                3 -> channel3 = selectedChannel
                4 -> channel4 = selectedChannel
            }

            updateAddButtons() // Update button visibility and prepare new media
            bindPlayerViews()

            // The layout and each filled channel are saved for a later restore. An empty slot
            // skips its write, so whatever that key held before is kept.
            prefs.prefs.edit().putInt("multiLayout", layoutChoice).apply()

            channel1?.toJsonString()?.let { prefs.putString2("channel1", it) }
            channel2?.toJsonString()?.let { prefs.putString2("channel2", it) }
            channel3?.toJsonString()?.let { prefs.putString2("channel3", it) }
            channel4?.toJsonString()?.let { prefs.putString2("channel4", it) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Example: with restore true and a saved layout 3, choice stays 3. With restore false, or
        // a saved value of 0 or less, the "choice" extra is used instead, and its default is 0.
        var choice = prefs.prefs.getInt("multiLayout", DEFAULT_CHOICE)
        val restore = intent.getBooleanExtra("restore", false)
        restoring = restore
        if (!restoring || choice <= 0) choice = intent.getIntExtra("choice", DEFAULT_CHOICE)
        layoutChoice = choice

        // Each choice from 1 to 5 selects its own content layout. Any other value, such as the
        // default 0, finishes the activity before any view lookup.
        if (choice == 1) setContentView(2131558662)
        else if (choice == 2) setContentView(2131558663)
        else if (choice == 3) setContentView(2131558664)
        else if (choice == 4) setContentView(2131558665)
        else if (choice == 5) setContentView(2131558666)
        else {
            finish()
            return
        }

        // Slot N takes the view whose id is player_view_(N+1), so slot 1 uses player_view_2.
        player_view_1 = findViewById(R.id.player_view_2)
        player_view_2 = findViewById(R.id.player_view_3)
        player_view_3 = findViewById(R.id.player_view_4)
        player_view_4 = findViewById(R.id.player_view_5)

        iv_add_player1 = findViewById(R.id.add_button_1)
        iv_add_player2 = findViewById(R.id.add_button_2)
        iv_add_player3 = findViewById(R.id.add_button_3)
        iv_add_player4 = findViewById(R.id.add_button_4)

        // Sharing one listener lets moving focus between screens move the sound with it.
        player_view_1.setOnFocusChangeListener(focusListener)
        player_view_2.setOnFocusChangeListener(focusListener)
        player_view_3.setOnFocusChangeListener(focusListener)
        player_view_4.setOnFocusChangeListener(focusListener)
        player_view_1.requestFocus()

        // Without a touchscreen the player views take the clicks, otherwise their video surfaces do
        if (resources.configuration.touchscreen == Configuration.TOUCHSCREEN_NOTOUCH) {
            // The second listener argument differs per slot and per input mode: 0 to 3 are on the
            // views, and 4 to 7 are on the surfaces.
            player_view_1.setOnClickListener(PlayerViewClickListener(this, 0))
            player_view_2.setOnClickListener(PlayerViewClickListener(this, 1))
            player_view_3.setOnClickListener(PlayerViewClickListener(this, 2))
            player_view_4.setOnClickListener(PlayerViewClickListener(this, 3))
        }
        else {
            // videoSurfaceView can be null, in which case ?. leaves that slot without a click
            // listener.
            player_view_1.videoSurfaceView?.setOnClickListener(PlayerViewClickListener(this, 4))
            player_view_2.videoSurfaceView?.setOnClickListener(PlayerViewClickListener(this, 5))
            player_view_3.videoSurfaceView?.setOnClickListener(PlayerViewClickListener(this, 6))
            player_view_4.videoSurfaceView?.setOnClickListener(PlayerViewClickListener(this, 7))
        }

    }

    override fun onDestroy() {
        // Each player is paused before release() is called on it.
        pauseAll()
        player1?.release()
        player2?.release()
        player3?.release()
        player4?.release()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Below API 24, players are paused here and created in onResume. From API 24 on, the same
        // work moves to onStop and onStart, so playback keeps running while the activity is
        // visible but not in the foreground.
        if (Util.SDK_INT < 24) pauseAll()
    }

    override fun onResume() {
        super.onResume()
        // On API 24 and above, onStart has already built the players, so this branch runs there
        // only if player1 is still null.
        if (Util.SDK_INT < 24 || player1 == null) initPlayers()

        if (restoring) {
            // A slot is refilled only when prefs hold a saved string for it. fromString parses the
            // text that toJsonString wrote in onActivityResult.
            val selectedChannel1Json = prefs.getString("channel1")
            if (selectedChannel1Json != "") channel1 = LiveTvStream.fromString(selectedChannel1Json)

            val selectedChannel2Json = prefs.getString("channel2")
            if (selectedChannel2Json != "") channel2 = LiveTvStream.fromString(selectedChannel2Json)

            val selectedChannel3Json = prefs.getString("channel3")
            if (selectedChannel3Json != "") channel3 = LiveTvStream.fromString(selectedChannel3Json)

            val selectedChannel4Json = prefs.getString("channel4")
            if (selectedChannel4Json != "") channel4 = LiveTvStream.fromString(selectedChannel4Json)

            // Restored channels get playback started here because their players have no media item
            // yet. The later calls skip slots that are already loaded.
            updateAddButtons() // Call once after restoring all channels
            updateAddButtons()
            bindPlayerViews()

            // After a restore only slot 3 is audible, until a focus change lets focusListener set
            // the volumes again.
            player1?.volume = 0f
            player2?.volume = 0f
            player3?.volume = 1f
            player4?.volume = 0f
        }

        // This also runs without a restore, so the button state follows the current layout and
        // channels on every resume.
        updateAddButtons() // Call after restoring (or initially)
    }

    override fun onStart() {
        super.onStart()
        if (Util.SDK_INT >= 24) initPlayers()
    }

    override fun onStop() {
        super.onStop()
        if (Util.SDK_INT >= 24) pauseAll()
    }

    companion object {
        /**
         * 0 lies outside the layouts 1..5, so a launch without a usable "choice" extra makes
         * onCreate finish.
         */
        const val DEFAULT_CHOICE = 0
    }
}
