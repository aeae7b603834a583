package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;

/**
 * Stand-in for Minecraft's dedicated server: one level with one player, and a console that hurts
 * entities until stop or the end of the input.
 */
public final class Main {

    private Main() {}

    public static void main(String[] args) throws IOException {
        ServerLevel level = new ServerLevel();
        Player player = new Player();
        player.setPos(0.5, 64.0, 0.5);
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = console.readLine()) != null && !line.trim().equals("stop"); ) {
            try {
                damage(level, player, line.trim().split("\\s+"));
            } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                System.out.println("usage: damage <target> <amount> <type> [by <entity>] [from <entity>], or stop");
            }
        }
    }

    private static void damage(ServerLevel level, Player player, String[] words) {
        if (!words[0].equals("damage") || words.length % 2 != 0) {
            throw new IllegalArgumentException();
        }
        LivingEntity target = words[1].equals("player") ? player : new Mob();
        float amount = Float.parseFloat(words[2]);
        Entity direct = null;
        Entity causer = null;
        for (int i = 4; i < words.length; i += 2) {
            Entity entity = words[i + 1].equals("player") ? player
                    : words[i + 1].equals("arrow") ? new Projectile() : new Mob();
            switch (words[i]) {
                case "by" -> direct = entity;
                case "from" -> causer = entity;
                default -> throw new IllegalArgumentException();
            }
        }
        List<Entity> entities = level.getAllEntities();
        int before = entities.size();
        boolean applied = target.hurtServer(level, new DamageSource(words[3], direct, causer == null ? direct : causer), amount);
        System.out.println("damage applied: " + applied + ", " + words[1] + " health " + target.getHealth());
        entities.subList(before, entities.size()).forEach(entity -> System.out.println("  + " + entity));
    }
}
