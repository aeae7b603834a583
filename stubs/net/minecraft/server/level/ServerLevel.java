package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.world.entity.Entity;

/**
 * Stand-in for Minecraft's ServerLevel: a random source and the entities added to it.
 */
public class ServerLevel {

    private final Random random = new Random();
    private final List<Entity> entities = new ArrayList<>();

    public Random getRandom() {
        return random;
    }

    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }

    public List<Entity> getAllEntities() {
        return entities;
    }
}
