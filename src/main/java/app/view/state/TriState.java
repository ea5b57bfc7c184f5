/*
 * Three-way setting, on, off or automatic, held by LayoutConfig.autoState.
 */
package app.view.state;

@SuppressWarnings("all")
public enum TriState { On, Off, Auto }
