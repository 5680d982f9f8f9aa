package com.weltanix.corelib.view;

/**
 * Optional interface for a rideable that overrides the third-person camera distance.
 */
public interface ZoomableRideable {

    /**
     * Return the desired third-person camera distance.
     *
     * @param defaultDistance the distance that would otherwise be used.
     * @return distance to use.
     */
    double overrideViewDistance(double defaultDistance);
}
