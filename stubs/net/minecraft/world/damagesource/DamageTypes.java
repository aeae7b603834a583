package net.minecraft.world.damagesource;

/**
 * Stand-in for Minecraft's DamageTypes: the damage types PainLoot checks, by their names.
 */
public final class DamageTypes {

    private DamageTypes() {}

    public static final String FALL = "fall", IN_FIRE = "in_fire", ON_FIRE = "on_fire", LAVA = "lava",
            HOT_FLOOR = "hot_floor", LIGHTNING_BOLT = "lightning_bolt", FREEZE = "freeze",
            DROWN = "drown", STARVE = "starve", MAGIC = "magic", WITHER = "wither",
            DRAGON_BREATH = "dragon_breath", SWEET_BERRY_BUSH = "sweet_berry_bush", CACTUS = "cactus",
            STING = "sting", EXPLOSION = "explosion", PLAYER_EXPLOSION = "player_explosion";
}
