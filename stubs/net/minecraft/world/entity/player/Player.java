package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;

/** Stand-in for Minecraft's Player. */
public class Player extends LivingEntity {
}
