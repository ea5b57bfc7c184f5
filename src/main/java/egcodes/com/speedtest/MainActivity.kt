package egcodes.com.speedtest

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import app.dispatch2.ActionClickListener
import app.dispatch2.ActionClickListener2
import app.dispatch2.SpeedTestThread
import com.evrevo.xtreamplayeranddownloader.R
import java.text.DecimalFormat

/**
 * The internet speed test (More menu and the TV settings' "internet_speed"): the start button runs
 * a test (app.dispatch2.ViewHolder) that measures latency, download and upload against the nearest
 * fast speed-test server, with a needle for the running rate and a chart per measure.
 */
class MainActivity : AppCompatActivity() {
    /** Fetches the server list; started at the first press of the start button. */
    var speedTestThread: SpeedTestThread? = null
    /** Set by a run that could not reach the speed-test service; the end of the run tells so. */
    var connectionFailed = false
    val decimalFormat = DecimalFormat("#.##")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_speed_test)
        findViewById<View>(R.id.speedBack).setOnClickListener(ActionClickListener(this, 0))
        val startButton = findViewById<Button>(R.id.speedStart)
        startButton.setOnClickListener(ActionClickListener2(startButton, 0, this, decimalFormat))
    }

    companion object {
        /** The needle's angle now and before the last move, in degrees. */
        @JvmField
        var position = 0
        @JvmField
        var lastPosition = 0
    }
}
