/*
 * Click handler for a playlist's menu entries in FragmentMore, with the kind picking between two
 * actions. Kind 0 opens an info screen, PlaylistInfoActivity for API playlists and
 * PlaylistURLInfoActivity otherwise. Any other kind refreshes the EPG for API playlists through
 * QualityIcons, while for other playlists it shows a notice that short EPG is available only in
 * API playlists.
 */
package app.categories;

import android.content.Context;
import android.view.View;

import com.evrevo.xtreamplayeranddownloader.R;
import com.evrevo.xtreamplayeranddownloader.database.Playlist;
import com.evrevo.xtreamplayeranddownloader.home.FragmentMore;
import com.evrevo.xtreamplayeranddownloader.infos.PlaylistInfoActivity;
import com.evrevo.xtreamplayeranddownloader.infos.PlaylistURLInfoActivity;

import app.dialogs.AlertDialogBuilder;
import app.dialogs.DialogActionListener;
import app.media.QualityIcons;
import app.ui.AppUtils;

public final class PlaylistMenuClickListener implements View.OnClickListener {
    public final int kind;
    public final FragmentMore fragment;
    public final Playlist playlist;

    public PlaylistMenuClickListener(Playlist playlist, FragmentMore fragmentMore, int kind) {
        this.kind = kind;
        this.playlist = playlist;
        this.fragment = fragmentMore;
    }

    @Override
    public final void onClick(View view) {
        Playlist playlist = this.playlist;
        FragmentMore fragmentMore = this.fragment;
        switch (this.kind) {
            case 0:
                // Both info screens are started by class only, so nothing about this playlist
                // object is passed along here.
                if (!playlist.isApiPlaylist()) {
                    AppUtils.startActivityFromFragment(fragmentMore, PlaylistURLInfoActivity.class);
                    break;
                } else {
                    AppUtils.startActivityFromFragment(fragmentMore, PlaylistInfoActivity.class);
                    break;
                }
            default:
                // Every kind except 0 takes this path, not only one specific value.
                if (!playlist.isApiPlaylist()) {
                    AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(fragmentMore.getContext(), 1);
                    // Not cancelable, so back or an outside tap cannot close the notice; the user
                    // has to press OK.
                    alertDialogBuilder.cancelable = false;
                    alertDialogBuilder.setTitle("");
                    alertDialogBuilder.setMessage(fragmentMore.getString(R.string.msg_short_epg_available_only_in_api_playlists));
                    alertDialogBuilder.setPositiveButton(fragmentMore.getString(R.string.btn_txt_ok));
                    // Closing is delegated to AlertDialogBuilder's dismiss as a method reference.
                    DialogActionListener dismissAction = AlertDialogBuilder::dismiss;
                    alertDialogBuilder.dismissListener = dismissAction;
                    alertDialogBuilder.show();
                    break;
                } else {
                    Context context = fragmentMore.getContext();
                    // A detached fragment has no context, in which case the refresh is skipped.
                    if (context != null) {
                        QualityIcons.refreshEpgIfIdle(context);
                    }
                }
                break;
        }
    }
}
