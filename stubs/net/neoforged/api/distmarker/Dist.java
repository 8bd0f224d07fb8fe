// Stand-in for NeoForge, which no registry here serves.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
