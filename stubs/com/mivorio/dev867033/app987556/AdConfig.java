package com.mivorio.dev867033.app987556;

/** Stand-in for the ad service's configuration: the placements that the screens ask for. */
public final class AdConfig {
    public enum AdPlacements {
        CONTENT
    }
}
