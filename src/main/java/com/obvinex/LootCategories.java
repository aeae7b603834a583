/*
 * Turns a damage event into a burst of dropped items next to a player. categorize maps a
 * DamageSource to a Category, generateLoot turns that category plus the damage and
 * remaining-health fraction into a list of single-item stacks, and spawnLootAtPlayer drops each
 * stack into the world as a moving item entity. The mixin in this document calls these three in
 * that order after a player takes damage on the server. The only shared mutable state is the
 * static RANDOM, which is used both for the rare-loot roll and for picking table entries.
 */
package com.obvinex;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Определяет категорию урона и генерирует соответствующий лут
 */
public final class LootCategories {

    /**
     * All members are static, so the private constructor keeps the class from being instantiated.
     */
    private LootCategories() {}

    /**
     * This JDK Random is separate from the level's random. The level's random is used only for the
     * spawn velocity in spawnLootAtPlayer.
     */
    private static final Random RANDOM = new Random();
    private static final int MAX_STACK = 64;

    /** Базовый шанс редкого лута (10%) */
    private static final float BASE_RARE_CHANCE = 0.1f;

    /**
     * Категории источников урона
     */
    public enum Category {
        FALL,       // Падение
        FIRE,       // Огонь / Лава
        MOB,        // Атака моба
        PROJECTILE, // Снаряды
        DROWN,      // Утопление
        STARVE,     // Голодание
        POISON,     // Яд / Иссушение
        EXPLOSION,  // Взрывы
        LIGHTNING,  // Молния
        FREEZE,     // Заморозка
        /**
         * OTHER is the fallback when no earlier check in categorize matches, for example a player
         * attacking with a melee hit. getCategoryItems sends it to OTHER_LOOT through its default
         * branch.
         */
        OTHER       // Прочее
    }

    // ========== РЕДКИЙ ЛУТ ==========

    private static final Item[] RARE_ITEMS = new Item[]{
            Items.DIAMOND,
            Items.DIAMOND,
            Items.EMERALD,
            Items.EMERALD,
            Items.NETHERITE_SCRAP,
            Items.NETHERITE_SCRAP,
            Items.ENCHANTED_GOLDEN_APPLE,
            Items.TOTEM_OF_UNDYING,
            Items.NETHERITE_UPGRADE_SMITHING_TEMPLATE,
            Items.ECHO_SHARD,
            Items.BEACON,
            Items.END_CRYSTAL,
            Items.TURTLE_HELMET,
            Items.NAUTILUS_SHELL
    };

    // ========== ПАДЕНИЕ ==========

    private static final Item[] FALL_LOOT = new Item[]{
            Items.DIRT,
            Items.COBBLESTONE,
            Items.OAK_PLANKS,
            Items.GLASS,
            Items.STONE,
            Items.SAND,
            Items.GRAVEL,
            Items.BRICKS,
            Items.OAK_LOG,
            Items.MOSSY_COBBLESTONE,
            Items.ANDESITE,
            Items.DIORITE,
            Items.GRANITE,
            Items.SMOOTH_STONE,
            Items.TERRACOTTA,
            Items.SANDSTONE
    };

    // ========== ОГОНЬ ==========

    private static final Item[] FIRE_LOOT = new Item[]{
            Items.RAW_IRON,
            Items.RAW_GOLD,
            Items.REDSTONE,
            Items.DIAMOND,
            Items.RAW_COPPER,
            Items.LAPIS_LAZULI,
            Items.EMERALD,
            Items.AMETHYST_SHARD,
            Items.COAL,
            Items.NETHER_GOLD_ORE,
            Items.NETHER_QUARTZ_ORE
    };

    // ========== АТАКА МОБА ==========

    private static final Item[] MOB_LOOT = new Item[]{
            Items.IRON_SWORD,
            Items.IRON_PICKAXE,
            Items.IRON_HELMET,
            Items.IRON_CHESTPLATE,
            Items.IRON_LEGGINGS,
            Items.IRON_BOOTS,
            Items.IRON_AXE,
            Items.BOW,
            Items.SHIELD,
            Items.CROSSBOW,
            Items.CHAINMAIL_CHESTPLATE,
            Items.CHAINMAIL_HELMET,
            Items.LEATHER_CHESTPLATE,
            Items.GOLDEN_SWORD,
            Items.GOLDEN_PICKAXE
    };

    // ========== СНАРЯДЫ ==========

    private static final Item[] PROJECTILE_LOOT = new Item[]{
            Items.ARROW,
            Items.ARROW,
            Items.ARROW,
            Items.SPECTRAL_ARROW,
            Items.REDSTONE,
            Items.REDSTONE,
            Items.GUNPOWDER,
            Items.FLINT,
            Items.FIRE_CHARGE,
            Items.EXPERIENCE_BOTTLE,
            Items.ENDER_PEARL,
            Items.SNOWBALL
    };

    // ========== УТОПЛЕНИЕ ==========

    private static final Item[] DROWN_LOOT = new Item[]{
            Items.COD,
            Items.SALMON,
            Items.TROPICAL_FISH,
            Items.PUFFERFISH,
            Items.PRISMARINE_SHARD,
            Items.PRISMARINE_CRYSTALS,
            Items.SEA_PICKLE,
            Items.KELP,
            Items.DRIED_KELP,
            Items.NAUTILUS_SHELL,
            Items.TURTLE_HELMET,
            Items.HEART_OF_THE_SEA
    };

    // ========== ГОЛОД ==========

    private static final Item[] STARVE_LOOT = new Item[]{
            Items.APPLE,
            Items.BREAD,
            Items.BAKED_POTATO,
            Items.COOKED_CHICKEN,
            Items.COOKED_MUTTON,
            Items.COOKIE,
            Items.MUSHROOM_STEW,
            Items.PUMPKIN_PIE,
            Items.RABBIT_STEW,
            Items.BEETROOT_SOUP,
            Items.GOLDEN_CARROT,
            Items.CAKE
    };

    // ========== ЯД / ИССУШЕНИЕ ==========

    private static final Item[] POISON_LOOT = new Item[]{
            Items.SPIDER_EYE,
            Items.FERMENTED_SPIDER_EYE,
            Items.POISONOUS_POTATO,
            Items.GLOW_BERRIES,
            Items.HONEY_BOTTLE,
            Items.SLIME_BALL,
            Items.RED_MUSHROOM,
            Items.BROWN_MUSHROOM,
            Items.FIREWORK_STAR,
            Items.POTION
    };

    // ========== ВЗРЫВЫ ==========

    private static final Item[] EXPLOSION_LOOT = new Item[]{
            Items.GUNPOWDER,
            Items.GUNPOWDER,
            Items.TNT,
            Items.FIRE_CHARGE,
            Items.FLINT_AND_STEEL,
            Items.DIAMOND,
            Items.IRON_INGOT,
            Items.COAL_BLOCK,
            Items.REDSTONE_BLOCK,
            Items.ENDER_PEARL,
            Items.CRYING_OBSIDIAN,
            Items.OBSIDIAN
    };

    // ========== МОЛНИЯ ==========

    private static final Item[] LIGHTNING_LOOT = new Item[]{
            Items.NETHERITE_SCRAP,
            Items.RAW_GOLD,
            Items.GOLD_INGOT,
            Items.AMETHYST_SHARD,
            Items.CRYING_OBSIDIAN,
            Items.ECHO_SHARD,
            Items.NETHER_GOLD_ORE,
            Items.GOLDEN_APPLE,
            Items.GOLDEN_CARROT,
            Items.NETHERITE_UPGRADE_SMITHING_TEMPLATE
    };

    // ========== ЗАМОРОЗКА ==========

    private static final Item[] FREEZE_LOOT = new Item[]{
            Items.SNOWBALL,
            Items.SNOWBALL,
            Items.BLUE_ICE,
            Items.PACKED_ICE,
            Items.ICE,
            Items.POWDER_SNOW_BUCKET,
            Items.WHITE_WOOL,
            Items.CRYING_OBSIDIAN,
            Items.AMETHYST_SHARD,
            Items.CALCITE
    };

    // ========== ПРОЧЕЕ ==========

    private static final Item[] OTHER_LOOT = new Item[]{
             Items.STICK,
             Items.ROTTEN_FLESH,
             Items.STRING,
             Items.BONE,
             Items.FLINT,
             Items.PAPER,
             Items.FEATHER,
             Items.CLAY_BALL,
             Items.BOWL,
             Items.LEATHER,
             Items.BONE_MEAL,
             Items.PAINTING
    };

    /**
     * Возвращает массив лута для категории
     */
    private static Item[] getCategoryItems(Category category) {
        // Each category except OTHER gets its own table. The default branch supplies OTHER_LOOT,
        // so the result is never null for a non-null category.
        return switch (category) {
            case FALL -> FALL_LOOT;
            case FIRE -> FIRE_LOOT;
            case MOB -> MOB_LOOT;
            case PROJECTILE -> PROJECTILE_LOOT;
            case DROWN -> DROWN_LOOT;
            case STARVE -> STARVE_LOOT;
            case POISON -> POISON_LOOT;
            case EXPLOSION -> EXPLOSION_LOOT;
            case LIGHTNING -> LIGHTNING_LOOT;
            case FREEZE -> FREEZE_LOOT;
            default -> OTHER_LOOT;
        };
    }

    /**
     * Определяет категорию источника урона
     */
    public static Category categorize(DamageSource source) {
        // The checks run in order and the first match wins. A damage type that is tested earlier
        // therefore takes priority over the projectile and mob checks further down.
        if (source.is(DamageTypes.FALL)) {
            return Category.FALL;
        }
        if (source.is(DamageTypes.IN_FIRE) || source.is(DamageTypes.ON_FIRE)
                || source.is(DamageTypes.LAVA) || source.is(DamageTypes.HOT_FLOOR)) {
            return Category.FIRE;
        }
        if (source.is(DamageTypes.LIGHTNING_BOLT)) {
            return Category.LIGHTNING;
        }
        if (source.is(DamageTypes.FREEZE)) {
            return Category.FREEZE;
        }
        if (source.is(DamageTypes.DROWN)) {
            return Category.DROWN;
        }
        if (source.is(DamageTypes.STARVE)) {
            return Category.STARVE;
        }
        // Several unrelated damage types share the POISON bucket: magic, wither, dragon breath,
        // berry bush, cactus and sting.
        if (source.is(DamageTypes.MAGIC) || source.is(DamageTypes.WITHER)
                || source.is(DamageTypes.DRAGON_BREATH) || source.is(DamageTypes.SWEET_BERRY_BUSH)
                || source.is(DamageTypes.CACTUS) || source.is(DamageTypes.STING)) {
            return Category.POISON;
        }
        if (source.is(DamageTypes.EXPLOSION) || source.is(DamageTypes.PLAYER_EXPLOSION)) {
            return Category.EXPLOSION;
        }
        // The direct entity is checked before the causing entity. An arrow shot by a skeleton has
        // a Projectile as its direct entity and a Mob as its causer, so it becomes PROJECTILE, not
        // MOB.
        if (source.getDirectEntity() instanceof Projectile) {
            return Category.PROJECTILE;
        }
        // getEntity is the entity that caused the damage. A player attacker is not a Mob, so
        // player melee damage falls through to OTHER.
        if (source.getEntity() instanceof Mob) {
            return Category.MOB;
        }
        return Category.OTHER;
    }

    /**
     * Расчёт шанса редкого лута по проценту здоровья
     */
    private static float getRareChance(float healthPercentage) {
        // A lower health fraction gives a higher rare chance, and each bound is strict. For
        // example, 0.05 gives 0.30, exactly 0.10 gives 0.20, 0.3 gives 0.15, and 0.5 or more gives
        // the 0.10 base.
        if (healthPercentage < 0.10f) {
            return 0.30f;
        }
        if (healthPercentage < 0.25f) {
            return 0.20f;
        }
        if (healthPercentage < 0.50f) {
            return 0.15f;
        }
        return BASE_RARE_CHANCE;
    }

    /**
     * Расчёт количества предметов по урону
     */
    private static int calculateLootCount(float damageAmount) {
        // The cast truncates toward zero, so one extra item is added per full 6 damage. For
        // example, 0 or 5.9 gives 1, 6 gives 2, 13 gives 3, and 30 would give 6 but the cap makes
        // it 5. For any non-negative damage the count is between 1 and 5.
        int count = (int) (damageAmount / 6.0f) + 1;
        return Math.min(count, 5);
    }

    /**
     * Генерация лута
     */
    public static List<ItemStack> generateLoot(Category category, float damageAmount, float healthPercentage) {
        List<ItemStack> loot = new ArrayList<>();
        // The count depends only on the damage, and the rare chance only on the health fraction.
        // The caller computes that fraction after the damage has been applied.
        int count = calculateLootCount(damageAmount);
        float rareChance = getRareChance(healthPercentage);
        Item[] categoryItems = getCategoryItems(category);

        // Each item rolls on its own. One damage event can therefore mix rare and category items,
        // or give several rare ones.
        for (int i = 0; i < count; i++) {
            Item item;
            // nextFloat returns a value in [0, 1), so a rareChance of 0.30 succeeds about 30% of
            // the time.
            if (RANDOM.nextFloat() < rareChance) {
                // Diamond, emerald and netherite scrap each appear twice among the 14 RARE_ITEMS
                // entries. This gives each of them a 2/14 chance per rare pick, against 1/14 for
                // the other entries. Repeated entries in the category tables weight those tables
                // the same way.
                item = RARE_ITEMS[RANDOM.nextInt(RARE_ITEMS.length)];
            } else {
                item = categoryItems[RANDOM.nextInt(categoryItems.length)];
            }
            // Every stack holds exactly one item. Repeated picks of the same item stay as separate
            // stacks, and each becomes its own entity when spawned.
            loot.add(new ItemStack(item, 1));
        }

        return loot;
    }

    /**
     * Создание ItemEntity рядом с игроком
     */
    public static void spawnLootAtPlayer(Player player, ServerLevel level, ItemStack loot) {
        // The entity appears at the player's horizontal position, half a block above their feet.
        ItemEntity itemEntity = new ItemEntity(
                level,
                player.getX(),
                player.getY() + 0.5,
                player.getZ(),
                loot
        );

        // The horizontal speed is in [-0.2, 0.2) on each of x and z, and the vertical speed is in
        // [0.1, 0.4). Every drop therefore pops upward and scatters a little around the player.
        itemEntity.setDeltaMovement(
                level.getRandom().nextDouble() * 0.4 - 0.2,
                level.getRandom().nextDouble() * 0.3 + 0.1,
                level.getRandom().nextDouble() * 0.4 - 0.2
        );

        // The entity only enters the world when this call is made. Until then, the ItemEntity
        // built above is just an object and is not present in the level.
        level.addFreshEntity(itemEntity);
    }
}
