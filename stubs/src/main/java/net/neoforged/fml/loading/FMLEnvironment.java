// Stand-in for FML's net.neoforged.fml.loading.FMLEnvironment; the stand-in loader sets dist.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {

    public static Dist dist = Dist.CLIENT;
}
