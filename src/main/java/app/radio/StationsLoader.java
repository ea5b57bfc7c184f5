package app.radio;

import com.evrevo.xtreamplayeranddownloader.radio.StationsActivity;

import java.util.ArrayList;

@SuppressWarnings("all")
public final class StationsLoader extends r5.h_2 implements x5.p_2 {
    public final StationsActivity activity;
    public final ArrayList list;


    /**
     * A copy holding the same activity and list is built per call to create.
     */
    public StationsLoader(StationsActivity stationsActivity, ArrayList arrayList, p5.d_2 continuation) {
        super(2, continuation);
        this.activity = stationsActivity;
        this.list = arrayList;
    }

    @Override
    public final p5.d_2 create(Object value, p5.d_2 continuation) {
        return new StationsLoader(this.activity, this.list, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        StationsLoader stationsLoader = (StationsLoader) create((G5.v_2) scope, (p5.d_2) continuation);
        m5.j_2 unit = m5.j_2.a;
        stationsLoader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        f2.a_2.y(result);
        StationsActivity stationsActivity = this.activity;
        // The adapter and the stations field end up sharing one list instance, so changes show in
        // both.
        stationsActivity.adapter.setItems(this.list);
        stationsActivity.stations = this.list;
        return m5.j_2.a;
    }
}
