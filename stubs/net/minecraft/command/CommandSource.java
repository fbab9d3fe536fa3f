// Stand-in for Minecraft's CommandSource: who sent a command, at what permission level, and where replies go.
package net.minecraft.command;

import java.util.function.Consumer;

import net.minecraft.entity.Entity;
import net.minecraft.util.text.StringTextComponent;

public class CommandSource {
    private final Entity entity;
    private final int permissionLevel;
    private final Consumer<String> output;

    public CommandSource(Entity entity, int permissionLevel, Consumer<String> output) {
        this.entity = entity;
        this.permissionLevel = permissionLevel;
        this.output = output;
    }

    /** The sending entity; null for the console. */
    public Entity func_197022_f() {
        return entity;
    }

    /** Sends an error message to the sender. */
    public void func_197021_a(StringTextComponent message) {
        output.accept(message.getText());
    }

    /** Sends feedback to the sender. */
    public void func_197030_a(StringTextComponent message, boolean allowLogging) {
        output.accept(message.getText());
    }

    public boolean hasPermissionLevel(int level) {
        return permissionLevel >= level;
    }
}
