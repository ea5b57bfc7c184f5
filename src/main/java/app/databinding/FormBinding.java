/*
 * Keeps references to nine views under a ConstraintLayout root: a Button, a LinearLayout, two
 * EditTexts, two ImageViews and two TextViews. The constructor only stores the given views, and
 * getRoot returns the root for every kind.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class FormBinding implements ViewBinding {
    public final int kind;
    public final ConstraintLayout rootLayout;
    public final Button submitButton;
    public final LinearLayout fieldsLayout;
    public final EditText firstEditText;
    public final EditText secondEditText;
    public final ImageView firstImageView;
    public final ImageView secondImageView;
    public final TextView firstTextView;
    public final TextView secondTextView;

    /**
     * The parameters button and linearLayout are stored as submitButton and fieldsLayout, while
     * the rest keep their own names. No view is checked for null, and the two EditText, ImageView
     * and TextView pairs share types, so a swapped pair still compiles.
     */
    public FormBinding(ConstraintLayout rootLayout, Button button, LinearLayout linearLayout, EditText firstEditText,
            EditText secondEditText, ImageView firstImageView, ImageView secondImageView, TextView firstTextView,
            TextView secondTextView, int kind) {
        this.kind = kind;
        this.rootLayout = rootLayout;
        this.submitButton = button;
        this.fieldsLayout = linearLayout;
        this.firstEditText = firstEditText;
        this.secondEditText = secondEditText;
        this.firstImageView = firstImageView;
        this.secondImageView = secondImageView;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
    }

    @Override
    public View getRoot() {
        switch (kind) {
            case 0:
                return rootLayout;
            default:
                return rootLayout;
        }
    }
}
