package com.obvinex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obvinex.LootCategories.Category;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class LootCategoriesTest {

    /** The item names in LootCategories' arrays, such as FALL_LOOT. */
    static Set<String> names(String... arrays) throws ReflectiveOperationException {
        Set<String> names = new HashSet<>();
        for (String array : arrays) {
            var field = LootCategories.class.getDeclaredField(array);
            field.setAccessible(true);
            Arrays.stream((Item[]) field.get(null)).forEach(item -> names.add(item.toString()));
        }
        return names;
    }

    private static Category categorize(String type, Entity direct, Entity causer) {
        return LootCategories.categorize(new DamageSource(type, direct, causer));
    }

    @Test
    void damageTypesGiveTheirCategories() {
        for (String row : List.of("FALL fall", "FIRE in_fire on_fire lava hot_floor", "LIGHTNING lightning_bolt",
                "FREEZE freeze", "DROWN drown", "STARVE starve",
                "POISON magic wither dragon_breath sweet_berry_bush cactus sting",
                "EXPLOSION explosion player_explosion", "OTHER generic")) {
            String[] words = row.split(" ");
            for (int i = 1; i < words.length; i++) {
                assertEquals(Category.valueOf(words[0]), categorize(words[i], null, null), words[i]);
            }
        }
    }

    @Test
    void damageTypeComesBeforeProjectileBeforeMob() {
        Mob creeper = new Mob();
        Mob skeleton = new Mob();
        assertEquals(Category.EXPLOSION, categorize("explosion", creeper, creeper));
        assertEquals(Category.FALL, categorize("fall", new Projectile(), skeleton));
        assertEquals(Category.PROJECTILE, categorize("arrow", new Projectile(), skeleton));
        assertEquals(Category.MOB, categorize("mob_attack", skeleton, skeleton));
        Player player = new Player();
        assertEquals(Category.OTHER, categorize("player_attack", player, player));
    }

    @Test
    void oneItemPerStartedSixDamageUpToFive() throws ReflectiveOperationException {
        Map<Float, Integer> counts = Map.of(0f, 1, 5.9f, 1, 6f, 2, 13f, 3, 24f, 5, 100f, 5);
        for (Category category : Category.values()) {
            Set<String> names = names(category + "_LOOT", "RARE_ITEMS");
            counts.forEach((damage, count) -> {
                List<ItemStack> loot = LootCategories.generateLoot(category, damage, 0.05f);
                assertEquals(count, loot.size(), category + " " + damage);
                for (ItemStack stack : loot) {
                    String[] countAndName = stack.toString().split(" ");
                    assertTrue(countAndName[0].equals("1") && names.contains(countAndName[1]), category + " " + stack);
                }
            });
        }
    }

    @Test
    void rareChanceGrowsAsHealthLeftFalls() throws ReflectiveOperationException {
        Set<String> rareItems = names("RARE_ITEMS");
        // Bounds are exclusive: 0.10 of health left gets the 0.20 band, 0.50 the base chance.
        Map.of(0.05f, 0.30, 0.10f, 0.20, 0.25f, 0.15, 0.5f, 0.10, 1f, 0.10).forEach((health, chance) -> {
            long rare = Stream.generate(() -> LootCategories.generateLoot(Category.FALL, 30, health)).limit(2000)
                    .flatMap(List::stream).filter(stack -> rareItems.contains(stack.toString().substring(2))).count();
            assertEquals(chance, rare / 10_000.0, 0.025, "health " + health);
        });
    }
}
