package com.evrevo.xtreamplayeranddownloader.start;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import app.ui.BaseActivity2;

import app.databinding.PlayerControlsBinding;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import app.dispatch2.ActionClickListener;
import app.playlist.AddApiLayoutHiderKt;
import app.playlist.AddApiPlaylistHandler;
import app.playlist.AddApiTokenRequesterKt;
import app.playlist.TaskRunnable;

import com.evrevo.xtreamplayeranddownloader.R;
import com.evrevo.xtreamplayeranddownloader.database.BlockedHost;
import com.evrevo.xtreamplayeranddownloader.database.Playlist;
import com.evrevo.xtreamplayeranddownloader.database.PlaylistDbHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

/**
 * Adds (or, with the extra "id", edits) an Xtream playlist: name, user, password and server. The
 * fields can also be filled from another device: the screen shows a code, its link and a QR code,
 * and keeps asking the code service for what was typed there (AddApiTokenRequester).
 */
public final class AddApiActivity extends BaseActivity2 {

    public static final int DEFAULT_ID = 0;

    public PlayerControlsBinding binding;
    /** The job that polls the code service for the form's fields; cancelled in onDestroy. */
    public Job adapter;
    /** Servers that may not be added, each with the message to show instead. */
    public List<BlockedHost> playlists = new ArrayList<>();
    /**
     * Starts at 0 until assigned; an int field has no separate unset value.
     */
    public int selectedIndex;
    /** The code the code service issued. */
    public String apiUrl;

    /**
     * Called with a null bundle on first launch and with the saved state when the activity is
     * recreated.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_add_api, null, false);
        int missingId = R.id.btnSubmit;
        Button submit = ViewBindings.findChildViewById(view, missingId);
        if (submit != null) {
            missingId = R.id.codePanel;
            LinearLayout codePanel = ViewBindings.findChildViewById(view, missingId);
            if (codePanel != null) {
                missingId = R.id.hostInput;
                EditText host = ViewBindings.findChildViewById(view, missingId);
                if (host != null) {
                    missingId = R.id.nameInput;
                    EditText name = ViewBindings.findChildViewById(view, missingId);
                    if (name != null) {
                        missingId = R.id.passwordInput;
                        EditText password = ViewBindings.findChildViewById(view, missingId);
                        if (password != null) {
                            missingId = R.id.usernameInput;
                            EditText username = ViewBindings.findChildViewById(view, missingId);
                            if (username != null) {
                                missingId = R.id.qrImage;
                                ImageView qr = ViewBindings.findChildViewById(view, missingId);
                                if (qr != null) {
                                    missingId = R.id.addLogo;
                                    ImageView logo = ViewBindings.findChildViewById(view, missingId);
                                    if (logo != null) {
                                        missingId = R.id.codeText;
                                        TextView code = ViewBindings.findChildViewById(view, missingId);
                                        if (code != null) {
                                            missingId = R.id.codeLinkText;
                                            TextView link = ViewBindings.findChildViewById(view, missingId);
                                            if (link != null) {
                                                binding = new PlayerControlsBinding(view, submit, codePanel, host, name,
                                                        password, username, qr, logo, code, link);
                                                setContentView(binding.getRoot());

                                                BaseActivity2.Companion.launchInScope(new AddApiPlaylistHandler(this, 1));
                                                populate();
                                                binding.actionButton.setOnClickListener(new ActionClickListener(this, 26));
                                                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                                        (scope, c) -> AddApiTokenRequesterKt.requestToken(this, (Continuation) c));
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }

    /** With the extra "id", fills the form from that stored playlist, which saving then updates. */
    public void populate() {
        selectedIndex = getIntent().getIntExtra("id", 0);
        if (selectedIndex > 0) {
            PlaylistDbHelper.Companion.getPlaylist(this, selectedIndex, new AddApiPlaylistHandler(this, 0));
        }
    }

    @Override
    public final void onDestroy() {
        if (adapter != null) {
            adapter.cancel((CancellationException) null);
        }
        super.onDestroy();
    }

    public String getDNSName() {
        return ((EditText) binding.castButton).getText().toString();
    }

    public String getDNS() {
        return ((EditText) binding.volumeSlider).getText().toString();
    }

    /** Without the code service the form is typed here only: the code panel goes. */
    public final void K() {
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, c) -> AddApiLayoutHiderKt.hideLayout(this, (Continuation) c));
    }

    /** The name requestToken falls back to when the code service fails. */
    public final void validateInput() {
        K();
    }

    /** Stores the playlist (a new one, or the edited one), then TaskRunnable 0 leaves the screen. */
    public final void J(Playlist template) {
        PlaylistDbHelper.Companion.insert(this, template);
        runOnUiThread(new TaskRunnable(this, 0));
    }

    /** The name the submit button and the account check save under. */
    public final void savePlaylist(Playlist playlist) {
        J(playlist);
    }
}
