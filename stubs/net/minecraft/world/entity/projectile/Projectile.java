package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;

/** Stand-in for Minecraft's Projectile. */
public class Projectile extends Entity {
}
