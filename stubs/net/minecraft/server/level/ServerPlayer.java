// Stand-in for Minecraft, which no registry here serves.
package net.minecraft.server.level;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.InventoryMenu;

/**
 * A player that joins the server's player list in the overworld. Messages sent to the player are
 * kept in messages.
 */
public class ServerPlayer {
    public final InventoryMenu inventoryMenu = new InventoryMenu();
    public final List<Component> messages = new ArrayList<>();
    public int experienceLevel;
    public int experiencePoints;
    private final String name;
    private final Inventory inventory = new Inventory();
    private ServerLevel level;

    public ServerPlayer(MinecraftServer server, String name) {
        this.name = name;
        this.level = new ServerLevel(server, new ResourceKey<>(Identifier.parse("overworld")));
        server.players.add(this);
    }

    public ServerLevel level() {
        return level;
    }

    public void setServerLevel(ServerLevel level) {
        this.level = level;
    }

    public UUID getUUID() {
        // This is always the offline-mode id for the name, where the game uses the id of the
        // player's profile.
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public String getScoreboardName() {
        return name;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public void sendSystemMessage(Component message) {
        messages.add(message);
    }

    /**
     * Adds points and raises the level along the experience curve.
     */
    public void giveExperiencePoints(int points) {
        // Negative points never lower the level here, as they can in the game.
        experiencePoints += points;
        while (experiencePoints >= getXpNeededForNextLevel()) {
            experiencePoints -= getXpNeededForNextLevel();
            experienceLevel++;
        }
    }

    public int getXpNeededForNextLevel() {
        if (experienceLevel >= 30) {
            return 112 + (experienceLevel - 30) * 9;
        }
        return experienceLevel >= 15 ? 37 + (experienceLevel - 15) * 5 : 7 + experienceLevel * 2;
    }
}
