package org.veldaVia.mobHealthShower;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.kyori.adventure.text.minimessage.MiniMessage;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.*;
import org.bukkit.event.entity.EntityDamageEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MobHealthShowerTest {

    @TempDir
    Path dir;
    Server server;

    /** Starts the plug-in from plugin.yml over a saved config.yml of these lines, if any. */
    void enable(String... config) throws Exception {
        if (config.length > 0) Files.writeString(Files.createDirectories(dir.resolve("plugins/MobHealthShower"))
                .resolve("config.yml"), String.join("\n", config));
        server = new Server(dir);
        server.enable();
    }

    LivingEntity spawn(Class<? extends LivingEntity> kind, double health, double max) {
        return server.spawn(new Location(0, 64, 0), kind, e -> {
            e.setHealth(health);
            if (max > 0) e.setMaxHealth(max);
        });
    }

    /** Each display's text, with its colours. */
    List<String> texts() {
        return server.getEntities().stream().filter(e -> e instanceof TextDisplay)
                .map(e -> MiniMessage.miniMessage().serialize(((TextDisplay) e).text())).toList();
    }

    static String line(String colour, String health) {
        return "<" + colour + ">❤ <" + colour + ">" + health + "</" + colour + "><gray> / </gray><white>20";
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tick();
    }

    @Test
    void enableSavesTheBundledConfigOnlyWhenNoneIsThere() throws Exception {
        enable();
        Path saved = dir.resolve("plugins/MobHealthShower/config.yml");
        assertArrayEquals(getClass().getResourceAsStream("/config.yml").readAllBytes(), Files.readAllBytes(saved));
        enable("show-for-players: true\nshow-damage-numbers: false");
        assertTrue(Files.readString(saved).startsWith("show-for-players: true"));
        spawn(Player.class, 20, 20).damage(5);
        assertEquals(List.of(line("green", "15.0")), texts());
    }

    @Test
    void hitShowsTheLineOnlyForMobsAndAThresholdTakesTheLowerColour() throws Exception {
        enable("show-damage-numbers: false");
        spawn(LivingEntity.class, 20, 20).damage(8);
        spawn(LivingEntity.class, 20, 20).damage(14);
        spawn(LivingEntity.class, 20, 20).damage(0);
        spawn(Player.class, 20, 20).damage(1);
        assertEquals(List.of(line("yellow", "12.0"), line("red", "6.0")), texts());
        assertEquals(64 + 1.8 + 0.3, server.getEntities().get(1).getLocation().getY());
        // Overkill, fired alone as the server does before the health drops.
        server.callEvent(new EntityDamageEvent(server.getEntities().get(0), 30));
        assertEquals(List.of(line("red", "6.0"), line("red", "0.0")), texts());
    }

    @Test
    void damageNumberRisesFadesAndGoes() throws Exception {
        enable();
        spawn(LivingEntity.class, 20, 20).damage(3.25);
        TextDisplay number = (TextDisplay) server.getEntities().get(2);
        assertEquals("<bold><red>-3.3", texts().get(1));
        assertEquals(0.6f, number.getTransformation().getScale().y);
        assertTrue(Math.abs(number.getLocation().getX()) <= 0.3 && Math.abs(number.getLocation().getZ()) <= 0.3);
        tick(2);
        assertEquals(64 + 1.8 + 0.8 + 0.1, number.getLocation().getY(), 1e-9);
        assertEquals(120, number.getTextOpacity());
        tick(19);
        assertFalse(number.isValid());
        enable("damage-number-duration: 0");
        spawn(LivingEntity.class, 20, 20).damage(1);
        tick(1);
        assertEquals(1, texts().size());
    }

    @Test
    void healIsCappedAtMaxAndMaxIs20WithoutTheAttribute() throws Exception {
        enable();
        spawn(LivingEntity.class, 18, 20).heal(4);
        spawn(LivingEntity.class, 10, 0).heal(2);
        assertEquals(List.of(line("green", "20.0"), line("yellow", "12.0")), texts());
    }

    @Test
    void aNewLineReplacesTheOldAndOnlyItsOwnTimerRemovesIt() throws Exception {
        enable();
        LivingEntity mob = spawn(LivingEntity.class, 20, 20);
        mob.damage(2);
        tick(30);
        mob.heal(1);
        tick(30);
        assertEquals(List.of(line("green", "19.0")), texts());
        tick(30);
        assertEquals(List.of(), texts());
    }

    @Test
    void deathRemovesTheLineAtOnce() throws Exception {
        enable("show-damage-numbers: false");
        LivingEntity mob = spawn(LivingEntity.class, 20, 20);
        mob.damage(5);
        mob.damage(15);
        assertEquals(List.of(), server.getEntities());
        tick(60);
    }

    @Test
    void disableRemovesEveryLineEvenAfterAFailedEnable() throws Exception {
        enable("show-damage-numbers: false");
        spawn(LivingEntity.class, 20, 20).damage(5);
        server.disable();
        assertEquals(List.of(), texts());
        dir = dir.resolve("plugins/MobHealthShower/config.yml");
        assertThrows(Exception.class, this::enable);
        server.disable();
    }
}
