/*
 * Holds one fixed constant that selects the PRE_HONEYCOMB_ONLY hardware acceleration mode.
 */
package app.ui.effects;

public final class HoneycombPolicy {
    public static final HardwareAccelMode hardwareMode = HardwareAccelMode.PRE_HONEYCOMB_ONLY;

}
