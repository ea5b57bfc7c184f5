package app.ui;

import com.evrevo.xtreamplayeranddownloader.database.BlockedHost;
import com.google.gson.Gson;

import java.util.List;

import retrofit2.Response;

import app.network.ApiClient;
import app.network.GsonHolder;

/**
 * Fetches the blocked host list and hands it to $callback; failures never reach the callback.
 */
public final class FetchBlockedHostsTask extends r5.h_2 implements x5.p_2 {
    public final x5.l_2 $callback;

    public FetchBlockedHostsTask(x5.l_2 callback, p5.d_2 continuation) {
        super(2, continuation);
        this.$callback = callback;
    }

    @Override
    public final p5.d_2 create(Object obj, p5.d_2 continuation) {
        return new FetchBlockedHostsTask(this.$callback, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        FetchBlockedHostsTask task = (FetchBlockedHostsTask) create((G5.v_2) coroutineScope, (p5.d_2) continuation);
        m5.j_2 unit = m5.j_2.a;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        m5.j_2 unit = m5.j_2.a;
        f2.a_2.y(obj);
        try {
            Gson gson = GsonHolder.gson;
            // execute() is a blocking Retrofit call, so it holds the thread that runs this task
            // until the response arrives.
            Response<List<BlockedHost>> execute = ApiClient.getApi().getBlockedHosts("http://api-host.example/api/fhslfdljfdhosts.php").execute();
            if (execute != null) {
                List<BlockedHost> body = execute.body();
                // Retrofit gives a null body for non-success responses, so the callback only sees
                // successful lists.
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
