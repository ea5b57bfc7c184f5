package app.base

import androidx.fragment.app.Fragment
import app.ui.AppPrefs
import app.ui.BaseActivity2
import com.evrevo.xtreamplayeranddownloader.App
import com.evrevo.xtreamplayeranddownloader.database.Playlist
import kotlinx.coroutines.Job

/**
 * Base of the home tabs and the parental-control pages. The settings object is created on first
 * use, from the fragment's context; the playlist is the host activity's current playlist.
 */
open class BaseFragment : Fragment() {

    val prefs: AppPrefs by lazy { AppPrefs(requireContext()) }

    /** The same settings object under the names the subclasses use. */
    fun appPrefs(): AppPrefs = prefs

    val appRepository: AppPrefs
        get() = prefs

    val prefsManager: AppPrefs
        get() = prefs

    /**
     * The current playlist the app keeps, which a background load may still read once the fragment is detached;
     * before the app holds one, the host's (a BaseActivity2), whose factory loads it.
     */
    val playlist: Playlist
        get() = App.playlist ?: (requireActivity() as BaseActivity2).playlist

    val attachedPlaylist: Playlist
        get() = playlist

    /** The view's background load, cancelled with the view. */
    protected var loadJob: Job? = null

    override fun onDestroyView() {
        loadJob?.cancel()
        loadJob = null
        super.onDestroyView()
    }
}
