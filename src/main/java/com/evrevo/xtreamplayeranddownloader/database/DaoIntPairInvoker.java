package com.evrevo.xtreamplayeranddownloader.database;

/* Used only by the class left out below:
import coroutine.context.Continuation2;

import callbacks.AdLoadCallback;
*/

/**
 * Runs one of four DAO category queries chosen by kind, passing both ints in the same order.
 */
/* Left out (README): copy of the lambda class that Room's compiler writes into DatabaseDAO_Impl for this @Transaction DAO method; Room writes its own
public final class DaoIntPairInvoker implements AdLoadCallback {
    public final int kind;
    public final DatabaseDAO_Impl dao;
    public final int firstArg;
    public final int secondArg;

    public DaoIntPairInvoker(DatabaseDAO_Impl dao, int firstArg, int secondArg, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final Object invoke(Object cont) {
        switch (kind) {
            case 0:
                return DatabaseDAO_Impl.invokeGetMovieCatsWithStreams(dao, firstArg, secondArg, (Continuation2) cont);
            case 1:
                return DatabaseDAO_Impl.invokeGetSeriesCatsWithStreams(dao, firstArg, secondArg, (Continuation2) cont);
            case 2:
                return DatabaseDAO_Impl.invokeGetCats(dao, firstArg, secondArg, (Continuation2) cont);
            // Any kind other than 0, 1 or 2 falls through to the TV categories query.
            default:
                return DatabaseDAO_Impl.invokeGetTvCatsWithStreams(dao, firstArg, secondArg, (Continuation2) cont);
        }
    }
}
*/
