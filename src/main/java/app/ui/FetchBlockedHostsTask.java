/*
 * Coroutine body that fetches a list of blocked hosts with a blocking Retrofit call and passes the
 * list to a callback. create copies the callback into a new instance, and invoke builds one and
 * runs invokeSuspend straight through. The network call runs on whatever thread runs the
 * coroutine. Any exception is printed and swallowed, so on failure the callback is simply not
 * called.
 */
package app.ui;

import com.evrevo.xtreamplayeranddownloader.database.BlockedHost;
import com.google.gson.Gson;

import java.util.List;

import retrofit2.Response;

import app.network.ApiClient;
import app.network.GsonHolder;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class FetchBlockedHostsTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 $callback;

    public FetchBlockedHostsTask(Function1 callback, Continuation continuation) {
        super(2, continuation);
        this.$callback = callback;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FetchBlockedHostsTask(this.$callback, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        FetchBlockedHostsTask task = (FetchBlockedHostsTask) create((CoroutineScope) coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unit = Unit.INSTANCE;
        // If the coroutine was resumed with a failure, that failure is rethrown here, before any
        // request is made.
        ResultKt.throwOnFailure(obj);
        try {
            Gson gson = GsonHolder.gson;
            // execute() blocks until the response arrives. An unsuccessful response has a null
            // body, so it skips the callback just as a null body does.
            Response<List<BlockedHost>> execute = ApiClient.getApi().getBlockedHosts("http://api-host.example/api/fhslfdljfdhosts.php").execute();
            if (execute != null) {
                List<BlockedHost> body = execute.body();
                if (body != null) {
                    this.$callback.invoke(body);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return unit;
    }
}
