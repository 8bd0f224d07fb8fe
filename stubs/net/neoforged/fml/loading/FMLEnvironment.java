// Stand-in for NeoForge, which no registry here serves.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public final class FMLEnvironment {
    private static Dist dist = Dist.DEDICATED_SERVER;

    private FMLEnvironment() {
    }

    public static Dist getDist() {
        return dist;
    }

    /**
     * Set by the host before it constructs the mod.
     */
    public static void setDist(Dist dist) {
        FMLEnvironment.dist = dist;
    }
}
