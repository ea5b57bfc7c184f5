package app.fetch.campaign

/* Left out (README): copy of a library's ListenableFuture fetcher; its Repository/FetchRequest types and the coroutines-guava bridge are not served
import app.fetch.source.FetchRequest
import app.fetch.source.FetchResult
import app.fetch.source.Repository
import app.futures.asListenableFuture
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * Exposes [Repository.load] as a [ListenableFuture]; the load runs in a coroutine
 * on the main dispatcher.
 */
class RequestFetcher(
    val dataSource: Repository
) {
    /**
     * Loads [request] asynchronously and returns a [ListenableFuture] for the result.
     */
    fun fetch(request: FetchRequest): ListenableFuture<FetchResult> =
        CoroutineScope(Dispatchers.Main)
            .async {
                // Dispatchers.Main runs this on the main thread until load first suspends, so
                // blocking work inside load would block the UI. A failure is kept in the Deferred
                // and surfaces through the returned future.
                dataSource.load(request)
            }
            .asListenableFuture()
}
*/
