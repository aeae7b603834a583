package com.obvinex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** Each test launches a child JVM, since Mixin boots once per JVM. */
class LaunchTest {

    private static final Pattern DROP = Pattern.compile("  \\+ 1 (\\w+) at 0\\.50 64\\.50 0\\.50 moving \\S+ (\\S+) \\S+");

    private static String launch(String side, String input) throws Exception {
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.Launcher", side)
                .redirectErrorStream(true).start();
        process.getOutputStream().write(input.getBytes(StandardCharsets.UTF_8));
        process.getOutputStream().close();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, process.waitFor(), output);
        return output;
    }

    /** One reply of the console: its first line, then count drops of the given items, each moving up. */
    private static void assertReply(String reply, String status, int count, Set<String> items) {
        String[] lines = reply.strip().split("\n");
        assertEquals(status, lines[0]);
        assertEquals(count, lines.length - 1, reply);
        for (int i = 1; i < lines.length; i++) {
            Matcher drop = DROP.matcher(lines[i]);
            assertTrue(drop.matches() && items.contains(drop.group(1)) && Double.parseDouble(drop.group(2)) > 0, lines[i]);
        }
    }

    @Test
    void serverDropsLootForAppliedPlayerDamageOnly() throws Exception {
        String output = launch("server", "damage player 7 fall\ndamage zombie 4 generic\n"
                + "damage player 30 lava\ndamage player 3 fall\nstop\ndamage player 1 fall\n");
        assertTrue(output.contains("INFO painloot - [PainLoot]"), output);
        String[] replies = output.substring(output.indexOf("damage applied")).split("\n(?=damage applied)");
        assertEquals(4, replies.length, output);
        assertReply(replies[0], "damage applied: true, player health 13.0", 2, LootCategoriesTest.names("FALL_LOOT", "RARE_ITEMS"));
        assertReply(replies[1], "damage applied: true, zombie health 16.0", 0, Set.of());
        assertReply(replies[2], "damage applied: true, player health 0.0", 5, LootCategoriesTest.names("FIRE_LOOT", "RARE_ITEMS"));
        assertReply(replies[3], "damage applied: false, player health 0.0", 0, Set.of());
    }

    @Test
    void clientCallsItsEntrypointThenRunsTheServer() throws Exception {
        String output = launch("client", "damage player 1 fall\n");
        assertTrue(output.contains("client entrypoint com.obvinex.client.PainLootClient\ndamage applied"), output);
    }

    @Test
    void datagenCallsItsEntrypointAndEnds() throws Exception {
        String output = launch("datagen", "damage player 1 fall\n");
        assertTrue(output.contains("fabric-datagen entrypoint com.obvinex.client.PainLootDataGenerator"), output);
        assertFalse(output.contains("damage applied"), output);
    }
}
