/*
 * Click listener for a CategoryListFragment. $r8$classId 0 dismisses the fragment, and any other
 * value runs the fragment's callback through invoke() while leaving the fragment open.
 */
package app.player;

import android.view.View;

public final class DialogActionClickListener implements View.OnClickListener {

    public /* synthetic */ int $r8$classId;

    public final CategoryListFragment f$0;

    public /* synthetic */ DialogActionClickListener(CategoryListFragment dialog, int i) {
        this.$r8$classId = i;
        this.f$0 = dialog;
    }

    public final void onClick(View view) {

        switch (this.$r8$classId) {
            case 0:
                this.f$0.dismiss();
                break;
            default:
                this.f$0.callback.invoke();
                break;
        }
    }
}
