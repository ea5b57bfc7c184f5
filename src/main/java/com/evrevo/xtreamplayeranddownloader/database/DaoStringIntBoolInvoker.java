package com.evrevo.xtreamplayeranddownloader.database;

/* Used only by the class left out below:
import coroutine.context.Continuation2;

import callbacks.AdLoadCallback;
*/

/**
 * Runs one DAO list query chosen by kind, passing key, intArg and flag unchanged.
 */
/* Left out (README): copy of the lambda class that Room's compiler writes into DatabaseDAO_Impl for this @Transaction DAO method; Room writes its own
public final class DaoStringIntBoolInvoker implements AdLoadCallback {
    public final int kind;
    public final DatabaseDAO_Impl dao;
    public final String key;
    public final int intArg;
    public final boolean flag;

    public DaoStringIntBoolInvoker(DatabaseDAO_Impl dao, String key, int intArg, boolean flag, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.key = key;
        this.intArg = intArg;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object cont) {
        switch (kind) {
            case 0:
                return DatabaseDAO_Impl.invokeGetSeries(dao, key, intArg, flag, (Continuation2) cont);
            case 1:
                return DatabaseDAO_Impl.invokeGetTvs(dao, key, intArg, flag, (Continuation2) cont);
            // Any kind other than 0 or 1 runs the movie query.
            default:
                return DatabaseDAO_Impl.invokeGetMovies(dao, key, intArg, flag, (Continuation2) cont);
        }
    }
}
*/
