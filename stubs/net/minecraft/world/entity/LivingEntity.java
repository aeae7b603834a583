package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;

/**
 * Stand-in for Minecraft's LivingEntity: health that damage lowers.
 */
public class LivingEntity extends Entity {

    private float health = getMaxHealth();

    public float getHealth() {
        return health;
    }

    public float getMaxHealth() {
        return 20.0f;
    }

    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (health <= 0) {
            return false;
        }
        health = Math.max(0, health - amount);
        return true;
    }
}
