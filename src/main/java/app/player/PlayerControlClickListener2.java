package app.player;

import android.view.View;

import androidx.media3.ui.PlayerControlView;

import k0.n0_2;

/**
 * The type of f$0 depends on classId, and each case casts it. Passing the wrong type for a classId
 * throws ClassCastException.
 */
public final class PlayerControlClickListener2 implements View.OnClickListener {

    public /* synthetic */ int $r8$classId;

    public final Object f$0;

    public /* synthetic */ PlayerControlClickListener2(Object obj, int i) {
        this.$r8$classId = i;
        this.f$0 = obj;
    }

    public final void onClick(View view) {

        switch (this.$r8$classId) {
            case 0:
                ((ItemListFragment) this.f$0).dismiss();
                break;
            case 1:
                PlayerControlView.a((PlayerControlView) this.f$0);
                break;
            case 2:
                PlayerControlView playerControlView = ((u1.e_2) this.f$0).g;
                k0.Z_2 player = playerControlView.v0;
                // Nothing happens unless the player exists and Z(29) returns true. Otherwise the
                // menu stays open.
                if (player != null && player.Z(29)) {
                    n0_2 parameters = playerControlView.v0.N();
                    k0.Z_2 player2 = playerControlView.v0;
                    int classInit = n0.B_2.a;
                    player2.x(parameters.e().d(1).i(1).b());
                    ((String[]) playerControlView.j.f)[1] = playerControlView.getResources().getString(2131951905);
                    playerControlView.y.dismiss();
                    break;
                }
                break;
            case 3:
                u1.j_2 holder = (u1.j_2) this.f$0;
                int bindingAdapterPosition = holder.getBindingAdapterPosition();
                PlayerControlView playerControlView2 = holder.g;
                View view2 = playerControlView2.N;
                // Positions 0 and 1 call e with o or w. Any other position only dismisses y.
                if (bindingAdapterPosition == 0) {
                    playerControlView2.e(playerControlView2.o, view2);
                    break;
                } else if (bindingAdapterPosition == 1) {
                    playerControlView2.e(playerControlView2.w, view2);
                    break;
                } else {
                    playerControlView2.y.dismiss();
                    break;
                }
            case 4:
                PlayerControlView playerControlView3 = ((u1.e_2) this.f$0).g;
                k0.Z_2 player3 = playerControlView3.v0;
                if (player3 != null && player3.Z(29)) {
                    n0_2 parameters2 = playerControlView3.v0.N();
                    playerControlView3.v0.x(parameters2.e().d(3).g().b());
                    playerControlView3.y.dismiss();
                    break;
                }
                break;
            default:
                u1.s_2 viewController = (u1.s_2) this.f$0;
                viewController.g();
                // g() runs on every click before the view id picks whether q or r starts. Other
                // ids start neither.
                if (view.getId() == 2131362278) {
                    viewController.q.start();
                    break;
                } else if (view.getId() == 2131362277) {
                    viewController.r.start();
                    break;
                }
                break;
        }
    }
}
