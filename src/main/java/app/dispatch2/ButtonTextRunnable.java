/*
 * Sets a button's text when run, choosing by kind between a server-selection message and a
 * host-location error shown at a smaller text size.
 */
package app.dispatch2;

import android.widget.Button;

public final class ButtonTextRunnable implements Runnable
{
    public final int kind;
    public final Button button;

    public ButtonTextRunnable(final Button button, final int kind)
    {
        this.kind = kind;
        this.button = button;
    }

    public final void run()
    {
        switch (kind)
        {
            case 0:
            {
                button.setText((CharSequence)"Selecting best server based on ping...");
                return;
            }
            // Every kind other than 0 ends here, so the smaller size and error text are the
            // fallback for any unknown kind.
            default:
            {

                final Button button = (Button)this.button;
                button.setTextSize(12.0f);
                button.setText((CharSequence)"There was a problem in getting Host Location. Try again later.");
            }
        }
    }
}
