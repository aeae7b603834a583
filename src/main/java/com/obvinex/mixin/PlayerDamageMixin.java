package com.obvinex.mixin;

import com.obvinex.LootCategories;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Targets LivingEntity because hurtServer is declared there. Non-player entities are filtered out
 * in the callback.
 */
@Mixin(LivingEntity.class)
public class PlayerDamageMixin {

    /**
     * Inject at RETURN of hurtServer — runs AFTER damage has been applied and health updated.
     *
     * Callback uses CallbackInfoReturnable<Boolean> because hurtServer returns boolean.
     *
     * We check cir.getReturnValue() == true to filter out dead/unhurt damage calls.
     */
    @Inject(method = "hurtServer", at = @At("RETURN"))
    private void painloot$spawnLootOnDamage(
            ServerLevel level,
            DamageSource damageSource,
            float damageAmount,
            CallbackInfoReturnable<Boolean> cir) {

        // Skip if damage was not applied (e.g., invulnerable, already dead)
        if (cir.getReturnValue() != true) {
            return;
        }

        LivingEntity self = (LivingEntity)(Object) this;

        if (!(self instanceof Player player)) {
            return;
        }

        var category = LootCategories.categorize(damageSource);
        // Read after the damage is applied, so this is the health left. 4 of 20 gives 0.2, which
        // means a 20% rare chance.
        float healthPercentage = player.getHealth() / player.getMaxHealth();
        List<ItemStack> loot = LootCategories.generateLoot(category, damageAmount, healthPercentage);

        // Each stack becomes its own entity with its own random velocity.
        for (ItemStack stack : loot) {
            LootCategories.spawnLootAtPlayer(player, level, stack);
        }
    }
}
