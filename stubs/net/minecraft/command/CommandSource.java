// Stand-in for Minecraft's CommandSource: a command's sender, its permission level and where replies go.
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

    // The sender, null for the console.
    public Entity func_197022_f() {
        return entity;
    }

    public void func_197021_a(StringTextComponent message) {
        output.accept(message.getText());
    }

    public void func_197030_a(StringTextComponent message, boolean allowLogging) {
        output.accept(message.getText());
    }

    public boolean hasPermissionLevel(int level) {
        return permissionLevel >= level;
    }
}
