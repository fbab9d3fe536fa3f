// Stand-in for Minecraft's Entity: anything in the world that can send a command.
package net.minecraft.entity;

public class Entity {
}
