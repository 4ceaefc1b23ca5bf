/*
 * Runs the plugin named in plugin.yml inside the stub Server and checks the text displays it
 * spawns. Each test calls enable, which can write config.yml first and then builds a fresh Server,
 * so the static Bukkit server points at the newest one. Tests then damage or heal entities,
 * advance the scheduler with tick, and read back every TextDisplay as MiniMessage text in spawn
 * order.
 */
package org.veldaVia.mobHealthShower;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.List;

import net.kyori.adventure.text.minimessage.MiniMessage;
import org.bukkit.Server;
import org.bukkit.entity.*;
import org.bukkit.event.entity.EntityDamageEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MobHealthShowerTest {

    @TempDir Path dir;
    Server server;

    /**
     * Writing config.yml before the Server starts makes saveDefaultConfig keep it; with no lines,
     * the bundled default is copied instead.
     */
    void enable(String... config) throws Exception {
        if (config.length > 0) Files.writeString(Files.createDirectories(dir.resolve("plugins/MobHealthShower"))
                .resolve("config.yml"), String.join("\n", config));
        server = new Server();
        server.enable(dir);
    }

    LivingEntity mob(double health) { return server.spawnLiving(false, health, 20); }

    /**
     * Also asserts that each display is non-persistent.
     */
    List<String> texts() {
        return server.getEntities().stream().filter(e -> e instanceof TextDisplay)
                .peek(e -> assertFalse(e.isPersistent()))
                .map(e -> MiniMessage.miniMessage().serialize(((TextDisplay) e).text())).toList();
    }

    /**
     * line("yellow", "12.0") expects a yellow heart, 12.0 in yellow, a gray slash and a white 20.
     */
    static String line(String colour, String health) {
        return "<%1$s>❤ <%1$s>%2$s</%1$s><gray> / </gray><white>20".formatted(colour, health);
    }

    @Test
    void enableSavesTheBundledConfigOnce() throws Exception {
        enable();
        assertTrue(Files.exists(dir.resolve("plugins/MobHealthShower/config.yml")));
        // This file overwrites the saved one and is kept, so a player now gets a line: 20 - 5 = 15
        // shows green.
        enable("show-for-players: true", "show-damage-numbers: false");
        server.spawnLiving(true, 20, 20).damage(5);
        assertEquals(List.of(line("green", "15.0")), texts());
    }

    @Test
    void hitShowsTheLineAndAThresholdTakesTheLowerColour() throws Exception {
        enable("show-damage-numbers: false");
        mob(20).damage(8);
        mob(20).damage(14);
        mob(20).damage(0);
        server.spawnLiving(true, 20, 20).damage(1);
        // The zero hit and the player, not shown by default, add no line.
        assertEquals(List.of(line("yellow", "12.0"), line("red", "6.0")), texts());
        // Index 1 is the first mob's line: spawn height 64 plus the stub's 1.8 height plus 0.3.
        assertEquals(64 + 1.8 + 0.3, server.getEntities().get(1).getLocation().getY());
        server.callEvent(new EntityDamageEvent(mob(20), 8, true));
        // The cancelled event adds nothing; 8 damage on a 5-health mob is expected to show 0.0.
        server.callEvent(new EntityDamageEvent(mob(5), 8, false));
        assertEquals(line("red", "0.0"), texts().get(2));
    }

    @Test
    void damageNumberRisesFadesAndGoes() throws Exception {
        enable();
        mob(20).damage(3.25);
        TextDisplay number = (TextDisplay) server.getEntities().get(2);
        // Index 2 is the number spawned after the mob and its line; 3.25 shows rounded to one
        // decimal.
        assertEquals("<bold><red>-3.3", texts().get(1));
        assertEquals(0.6f, number.getTransformation().getScale().y);
        server.tick(2);
        assertEquals(64 + 1.8 + 0.9, number.getLocation().getY(), 1e-9);
        assertEquals(120, number.getTextOpacity());
        server.tick(19);
        assertFalse(number.isValid());
        enable("damage-number-duration: 0");
        mob(20).damage(1);
        server.tick(1);
        assertEquals(1, texts().size());
    }

    @Test
    void healIsCappedAtMaxAndMaxIs20WithoutTheAttribute() throws Exception {
        enable();
        mob(18).heal(4);
        // Max health 0 leaves the attribute unset, so 10 + 2 = 12 is shown over 20.
        server.spawnLiving(false, 10, 0).heal(2);
        assertEquals(List.of(line("green", "20.0"), line("yellow", "12.0")), texts());
    }

    @Test
    void aNewLineReplacesTheOldAndOnlyItsOwnTimerRemovesIt() throws Exception {
        enable();
        LivingEntity mob = mob(10);
        mob.heal(1);
        server.tick(30);
        mob.heal(1);
        // At tick 60 the first line's timer fires but its replacement stays; the third heal at
        // tick 60 lives until tick 120.
        server.tick(30);
        assertEquals(List.of(line("yellow", "12.0")), texts());
        mob.heal(1);
        assertEquals(List.of(line("green", "13.0")), texts());
        server.tick(59);
        assertEquals(1, texts().size());
        server.tick(1);
        assertEquals(List.of(), texts());
    }

    @Test
    void deathRemovesTheLineAtOnce() throws Exception {
        enable("show-damage-numbers: false");
        mob(20).damage(20);
        assertEquals(List.of(), server.getEntities());
    }

    @Test
    void disableRemovesEveryLineEvenAfterAFailedEnable() throws Exception {
        enable("show-damage-numbers: false");
        mob(20).damage(5);
        server.disable();
        assertEquals(List.of(), texts());
        // A file as server folder: saving fails.
        dir = dir.resolve("plugins/MobHealthShower/config.yml");
        // Saving the default config fails because its folder would sit under a file.
        assertThrows(Exception.class, this::enable);
        server.disable();
    }
}
