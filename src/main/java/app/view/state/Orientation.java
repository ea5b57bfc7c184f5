/*
 * Two layout orientations; LayoutConfig uses HORIZONTAL when none is set.
 */
package app.view.state;

@SuppressWarnings("all")
public enum Orientation  { HORIZONTAL, VERTICAL }
