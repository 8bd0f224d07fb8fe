// Stand-in for Minecraft, which no registry here serves.
package net.minecraft.world.inventory;

public class InventoryMenu {
    private final CraftingContainer craftSlots = new CraftingContainer();

    public CraftingContainer getCraftSlots() {
        return craftSlots;
    }
}
