package net.minecraft.world.entity;

/** Stand-in for Minecraft's Mob. */
public class Mob extends LivingEntity {
}
