/*
 * Lets a type decide whether a rider of the given mount sits.
 */
package com.weltanix.corelib.hook;

import net.minecraft.world.entity.Entity;

public interface RiderPoseHost {

    boolean riderSits(Entity mount);
}
