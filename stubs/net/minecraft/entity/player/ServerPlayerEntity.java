// Stand-in for Minecraft's ServerPlayerEntity: a connected player.
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.entity.Entity;

public class ServerPlayerEntity extends Entity {
    private final GameProfile profile;

    /**
     * Takes only a profile here; Minecraft's constructor also needs the server and world.
     */
    public ServerPlayerEntity(GameProfile profile) {
        this.profile = profile;
    }

    public GameProfile func_146103_bH() {
        return profile;
    }
}
