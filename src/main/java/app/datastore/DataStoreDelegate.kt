package app.datastore

/* Left out (README): copy of datastore-preferences' PreferenceDataStoreSingletonDelegate; its DataStoreImpl and file producer are internal (the public entry is preferencesDataStore(name))
import android.content.Context
import corruption.ErrorCallbackAdapter
import kotlinx.coroutines.CoroutineScope
import defaults.DefaultCorruptionHandler
import producers.DataStoreFileProducer
import store.DataStoreImpl
import store.MigrationsRunner
import preferences.DataStoreWrapper
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import sqlite.ProducerWrapper

/**
 * Property delegate that creates the data store once and then
 * returns the same instance.
 */
class DataStoreDelegate(
    val name: String,
    val corruptionHandler: ErrorCallbackAdapter?,
    val produceMigrations: (Context) -> List<Any?>,
    val scope: CoroutineScope
) : ReadOnlyProperty<Context, DataStoreWrapper> {
    /**
     * Volatile so the unlocked first read sees a fully built instance published by another thread.
     */
    @Volatile
    var dataStore: DataStoreWrapper? = null
    val lock = Any()

    override fun getValue(thisRef: Context, property: KProperty<*>): DataStoreWrapper {
        // Double-checked locking: the fast path skips the lock once set, and the check inside
        // stops two threads both building a store.
        return dataStore ?: synchronized(lock) {
            if (dataStore == null) {
                // Uses the application context so the store does not keep the caller's context
                // alive.
                val applicationContext = thisRef.applicationContext
                val corruptionHandler = corruptionHandler
                // Migrations are produced once, on first access only.
                val migrations = produceMigrations(applicationContext)
                val scope = scope
                val produceFile = DataStoreFileProducer(2, applicationContext, this)
                val dataStore = DataStoreImpl(
                    ProducerWrapper(produceFile, 2),
                    listOf(MigrationsRunner(migrations, null)),
                    corruptionHandler ?: DefaultCorruptionHandler(2),
                    scope
                )
                this.dataStore = DataStoreWrapper(dataStore)
            }
            // The property, not the local inside the if, so this is non-null on both paths.
            dataStore!!
        }
    }
}
*/
