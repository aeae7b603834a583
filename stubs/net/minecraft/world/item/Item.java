package net.minecraft.world.item;

/**
 * Stand-in for Minecraft's Item: only its name.
 */
public class Item {

    private final String name;

    Item(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
