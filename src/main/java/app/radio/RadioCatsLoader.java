package app.radio;

import com.evrevo.xtreamplayeranddownloader.radio.RadioCatsActivity;

import java.util.ArrayList;

@SuppressWarnings("all")
public final class RadioCatsLoader extends r5.h_2 implements x5.p_2 {
    public final RadioCatsActivity activity;
    public final ArrayList list;



    /**
     * A copy holding the same activity and list is built per call to create.
     */
    public RadioCatsLoader(RadioCatsActivity radioCatsActivity, ArrayList arrayList, p5.d_2 continuation) {
        super(2, continuation);
        this.activity = radioCatsActivity;
        this.list = arrayList;
    }

    @Override
    public p5.d_2 create(Object value, p5.d_2 continuation) {
        return new RadioCatsLoader(this.activity, this.list, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Throws ClassCastException if scope is not a G5.v_2.
        RadioCatsLoader radioCatsLoader = (RadioCatsLoader) create((G5.v_2) scope, (p5.d_2) continuation);
        m5.j_2 unit = m5.j_2.a;
        radioCatsLoader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        f2.a_2.y(result);
        // The list is handed over as is; no copy is made here.
        this.activity.countryAdapter.setItems(this.list);
        return m5.j_2.a;
    }
}
