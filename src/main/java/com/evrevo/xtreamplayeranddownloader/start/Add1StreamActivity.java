package com.evrevo.xtreamplayeranddownloader.start;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import app.ui.BaseActivity2;

import app.databinding.FormBinding;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.dispatch2.ActionClickListener;
import app.handlers.SearchTextWatcher;
import app.playlist.Add1StreamProgressHiderKt;
import app.playlist.InitTokenFetcher;
import app.tasks.DispatchRunnable;
import app.ui.UiEventHandler;

import com.evrevo.xtreamplayeranddownloader.R;
import com.evrevo.xtreamplayeranddownloader.database.Playlist;
import com.evrevo.xtreamplayeranddownloader.database.PlaylistDbHelper;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

/**
 * Adds (or, with the extra "id", edits) one stream by its link; a get.php link with user and
 * password becomes an Xtream playlist. The fields can also be filled from another device through
 * the code service (InitTokenFetcher, QrCodeLoader).
 */
public final class Add1StreamActivity extends BaseActivity2 {
    public static final int DEFAULT_ID = 0;
    /** Read by the URL check when it reports back; nothing else depends on it. */
    public static int stateFlags;
    public FormBinding binding;
    /** The job that polls the code service for the form's fields; cancelled in onDestroy. */
    public Job loaderJob;
    /** The code the code service issued. */
    public String url;
    public int selectedIndex;

    /**
     * Called with a null bundle on first launch and with the saved state when the activity is
     * recreated.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_add_stream, null, false);
        int missingId = R.id.btnSubmit;
        Button submit = ViewBindings.findChildViewById(view, missingId);
        if (submit != null) {
            missingId = R.id.codePanel;
            LinearLayout codePanel = ViewBindings.findChildViewById(view, missingId);
            if (codePanel != null) {
                missingId = R.id.nameInput;
                EditText name = ViewBindings.findChildViewById(view, missingId);
                if (name != null) {
                    missingId = R.id.urlInput;
                    EditText link = ViewBindings.findChildViewById(view, missingId);
                    if (link != null) {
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
                                    TextView codeLink = ViewBindings.findChildViewById(view, missingId);
                                    if (codeLink != null) {
                                        binding = new FormBinding((ConstraintLayout) view, submit, codePanel, name, link,
                                                qr, logo, code, codeLink, 0);
                                        setContentView(binding.getRoot());

                                        selectedIndex = getIntent().getIntExtra("id", 0);
                                        if (selectedIndex > 0) {
                                            UiEventHandler fill = new UiEventHandler(this, 15);
                                            PlaylistDbHelper.Companion.getPlaylist(this, selectedIndex, playlist -> {
                                                fill.invoke(playlist);
                                                return Unit.INSTANCE;
                                            });
                                        }
                                        binding.secondEditText.addTextChangedListener(new SearchTextWatcher(this, 5));
                                        binding.submitButton.setOnClickListener(new ActionClickListener(this, 25));
                                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                                (scope, c) -> new InitTokenFetcher(this).fetch((Continuation) c));
                                        return;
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

    @Override
    public final void onDestroy() {
        if (loaderJob != null) {
            loaderJob.cancel((CancellationException) null);
        }
        super.onDestroy();
    }

    /** Without the code service the form is typed here only: the code panel goes. */
    public final void L() {
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, c) -> Add1StreamProgressHiderKt.hideProgress(this, (Continuation) c));
    }

    /** The name the token request falls back to. */
    public final void setupViews() {
        L();
    }

    /** Stores the playlist (a new one, or the edited one), then DispatchRunnable leaves the screen. */
    public final void K(Playlist template) {
        PlaylistDbHelper.Companion.insert(this, template);
        runOnUiThread(new DispatchRunnable(this, 29));
    }

    /** The name the account check saves under. */
    public final void savePlaylist(Playlist playlist) {
        K(playlist);
    }

    /**
     * Static, so the activity is passed in explicitly instead of being this. The link did not
     * answer 200 or could not be reached: the link field says so.
     */
    public static final void J(Add1StreamActivity activity) {
        activity.binding.secondEditText.setError(activity.getString(R.string.invalid_url));
        activity.binding.secondEditText.requestFocus();
    }
}
