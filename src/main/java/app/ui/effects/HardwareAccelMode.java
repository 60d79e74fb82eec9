/*
 * Three named choices for when hardware acceleration applies; HoneycombPolicy picks one.
 */
package app.ui.effects;

public enum HardwareAccelMode {
    DISABLED,
    PRE_HONEYCOMB_ONLY,
    ALWAYS
}
