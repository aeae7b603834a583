package net.minecraft.world.item;

/**
 * Stand-in for Minecraft's ItemStack: an item and a count.
 */
public final class ItemStack {

    private final Item item;
    private final int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    @Override
    public String toString() {
        return count + " " + item;
    }
}
