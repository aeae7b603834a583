package net.minecraft.world.entity.item;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

/**
 * Stand-in for Minecraft's ItemEntity: a stack lying in the level.
 */
public class ItemEntity extends Entity {

    private final ItemStack stack;

    public ItemEntity(ServerLevel level, double x, double y, double z, ItemStack stack) {
        this.stack = stack;
        setPos(x, y, z);
    }

    @Override
    public String toString() {
        return stack + " " + super.toString();
    }
}
