/*
 * Replacement of the image-slider library (com.smarteist:autoimageslider, not served): the indicator animation
 * types the app names.
 */
package com.smarteist.autoimageslider.IndicatorView.animation.type;

public enum IndicatorAnimationType {
    NONE
}
