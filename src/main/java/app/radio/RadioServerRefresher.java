package app.radio;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.evrevo.xtreamplayeranddownloader.R;
import com.evrevo.xtreamplayeranddownloader.radio.Country;
import com.evrevo.xtreamplayeranddownloader.radio.CountryListType;
import com.evrevo.xtreamplayeranddownloader.radio.RadioCatsActivity;
import com.evrevo.xtreamplayeranddownloader.radio.RadioStation;
import com.google.gson.Gson;

import java.net.InetAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import app.network.ApiClient;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import retrofit2.Response;

/**
 * Picks one server of the radio directory, keeps it under "BASE_URL" in the default preferences
 * (StationsRefreshTask reads it there), loads the directory's countries and hands them, the
 * favourites entry first, to the countries screen. Runs off the main thread.
 *
 * The directory's entry name resolves to its servers; one address is taken at random and named
 * by its reverse lookup. The entry is the default preference "radio_directory", with
 * {@link #DIRECTORY} when it is unset.
 */
@SuppressWarnings("all")
public final class RadioServerRefresher extends SuspendLambda implements Function2<Object, Object, Object> {
    public static final String DIRECTORY = "https://all.api.radio-browser.info";

    public final Ref.ObjectRef<String> query;
    public final RadioCatsActivity activity;

    public RadioServerRefresher(Ref.ObjectRef<String> query, RadioCatsActivity activity, Continuation continuation) {
        super(2, continuation);
        this.query = query;
        this.activity = activity;
    }

    @Override
    public Continuation create(Object value, Continuation continuation) {
        return new RadioServerRefresher(this.query, this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        RadioServerRefresher refresher = (RadioServerRefresher) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        refresher.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        ArrayList<Country> countries = new ArrayList<>();
        try {
            String baseUrl = pickServer(prefs.getString("radio_directory", DIRECTORY));
            prefs.edit().putString("BASE_URL", baseUrl).apply();
            Response<String> response = ApiClient.getApi().getString(baseUrl + "/json/countries").execute();
            if (response.isSuccessful()) {
                ArrayList<Country> all = new Gson().fromJson(response.body(), new CountryListType().getType());
                String text = query.element == null ? "" : query.element.toLowerCase(Locale.ROOT);
                for (Country country : all) {
                    if (country.getName().toLowerCase(Locale.ROOT).contains(text)) countries.add(country);
                }
            }
        } catch (Exception ignored) {
            // No server or no answer: the list keeps only the favourites.
        }
        String favorites = prefs.getString("my_favorite_radios", null);
        ArrayList<RadioStation> saved = favorites == null ? null
                : new Gson().fromJson(favorites, new com.evrevo.xtreamplayeranddownloader.radio.StationsActivityRefresh2List1().getType());
        countries.add(0, new Country(activity.getString(R.string.favorite_radios), "favorite_radios", saved == null ? 0 : saved.size()));
        activity.setCountries(countries);
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new RadioCatsLoader(activity, countries, null));
        return Unit.INSTANCE;
    }

    /** scheme://name[:port] of one server behind the directory's entry name. */
    static String pickServer(String directory) throws Exception {
        URI uri = URI.create(directory);
        InetAddress[] addresses = InetAddress.getAllByName(uri.getHost());
        String name = addresses[new Random().nextInt(addresses.length)].getCanonicalHostName();
        return uri.getScheme() + "://" + name + (uri.getPort() == -1 ? "" : ":" + uri.getPort());
    }
}
