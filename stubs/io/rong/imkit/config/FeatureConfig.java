// Stand-in for RongCloud IMKit: feature switches, written from the app's calls.
package io.rong.imkit.config;

public class FeatureConfig {
    private boolean referenceEnabled = true;

    /** Recorded only: the stand-in's input bar has no quote-reply. */
    public void enableReference(boolean enable) { referenceEnabled = enable; }
}
