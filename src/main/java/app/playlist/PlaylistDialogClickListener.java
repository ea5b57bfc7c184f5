/*
 * Forwards a click on a playlist options sheet, with the bound playlist, to one of the sheet's
 * callbacks and then dismisses it: type 0 goes to onDelete, any other type to onEdit.
 */
package app.playlist;

import android.view.View;

import com.evrevo.xtreamplayeranddownloader.database.Playlist;

public final class PlaylistDialogClickListener implements View.OnClickListener {

    public final int type;

    public final PlaylistOptionsSheet dialog;

    public final Playlist playlist;


    public PlaylistDialogClickListener(PlaylistOptionsSheet dialog, Playlist playlist, int type) {
        this.type = type;
        this.dialog = dialog;
        this.playlist = playlist;
    }


    @Override
    public final void onClick(View view) {
        PlaylistOptionsSheet dialog = this.dialog;

        switch (this.type) {
            case 0:
                // The callback runs before dismiss, so an exception thrown by it leaves the sheet
                // shown.
                dialog.onDelete.invoke(playlist);
                dialog.dismiss();
                return;

            default:
                dialog.onEdit.invoke(playlist);
                dialog.dismiss();
        }
    }
}
