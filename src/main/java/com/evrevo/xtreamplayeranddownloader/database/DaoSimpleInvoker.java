package com.evrevo.xtreamplayeranddownloader.database;

/* Used only by the class left out below:
import coroutine.context.Continuation2;

import callbacks.AdLoadCallback;
*/

/**
 * Runs one no-argument DAO call chosen by kind.
 */
/* Left out (README): copy of the lambda class that Room's compiler writes into DatabaseDAO_Impl for this @Transaction DAO method; Room writes its own
public final class DaoSimpleInvoker implements AdLoadCallback {
    public final int kind;
    public final DatabaseDAO_Impl dao;

    public DaoSimpleInvoker(DatabaseDAO_Impl dao, int kind) {
        this.kind = kind;
        this.dao = dao;
    }

    @Override
    public final Object invoke(Object cont) {
        switch (kind) {
            case 0:
                // cont must be a Continuation2 or the cast throws.
                return DatabaseDAO_Impl.invokeLogoutAllPlaylists(dao, (Continuation2) cont);
            // Every kind other than 0, including unexpected values, wipes the database.
            default:
                return DatabaseDAO_Impl.invokeNukeDb(dao, (Continuation2) cont);
        }
    }
}
*/
