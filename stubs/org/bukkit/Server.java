// Paper server stand-in: world, plugin manager, scheduler; main is a console.
package org.bukkit;

import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.*;
import java.util.function.Consumer;

import net.kyori.adventure.text.minimessage.MiniMessage;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final List<Entity> entities = new ArrayList<>();
    /**
     * Keyed by method in a HashMap, so handlers run in no set order, unlike Paper, which calls
     * them by priority.
     */
    private final Map<Method, Listener> handlers = new HashMap<>();
    private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
    private long currentTick;
    private JavaPlugin plugin;

    public Server() { Bukkit.server = this; }

    public void enable(Path folder) throws ReflectiveOperationException {
        Map<String, String> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName(description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(folder.resolve("plugins/" + description.get("name")));
        plugin.onEnable();
    }

    public void disable() { plugin.onDisable(); }

    public Server getPluginManager() { return this; }

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) handlers.put(method, listener);
        }
    }

    public void callEvent(Object event) {
        handlers.forEach((method, listener) -> {
            try {
                // Only a cancelled EntityDamageEvent is skipped, where Paper skips any cancelled
                // Cancellable event; a handler's exception is rethrown as IllegalStateException
                // instead of being logged while the other handlers still run.
                if (method.getParameterTypes()[0].isInstance(event) && !(event instanceof EntityDamageEvent d
                        && d.isCancelled() && method.getAnnotation(EventHandler.class).ignoreCancelled()))
                    method.invoke(listener, event);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public void runTaskLater(Plugin plugin, Runnable task, long delay) { tasks.put(task, currentTick + delay); }

    public void tick(int ticks) {
        for (; ticks > 0; ticks--) {
            currentTick++;
            // Tasks added meanwhile wait a tick.
            for (Runnable task : List.copyOf(tasks.keySet())) {
                if (tasks.get(task) > currentTick) continue;
                tasks.remove(task);
                task.run();
            }
        }
    }

    public List<Entity> getEntities() { return entities; }

    public <T extends Entity> T spawn(Location location, Class<? extends T> type, Consumer<? super T> function) {
        try {
            T entity = type.getDeclaredConstructor().newInstance();
            entity.teleport(location);
            function.accept(entity);
            entities.add(entity);
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public LivingEntity spawnLiving(boolean player, double health, double maxHealth) {
        return spawn(new Location(0, 64, 0), player ? Player.class : LivingEntity.class, e -> {
            e.setHealth(health);
            // Max health 0 or less leaves the attribute unset, so getAttribute gives null.
            if (maxHealth > 0) e.setMaxHealth(maxHealth);
        });
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        Server server = new Server();
        server.enable(Path.of(""));
        Scanner in = new Scanner(System.in);
        for (String line; in.hasNextLine() && !(line = in.nextLine().trim()).equals("stop"); ) {
            try {
                server.command(line.split(" +"));
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
        }
        server.disable();
        server.command("list");
    }

    private void command(String... words) {
        double amount = words.length > 2 ? Double.parseDouble(words[2]) : 0;
        switch (words[0]) {
            case "spawn" -> System.out.println(id(spawnLiving(words[1].equals("player"), amount,
                    words.length > 3 ? Double.parseDouble(words[3]) : 0)));
            case "damage" -> living(words[1]).damage(amount);
            case "heal" -> living(words[1]).heal(amount);
            case "tick" -> tick(Integer.parseInt(words[1]));
            case "list" -> entities.forEach(e -> System.out.printf("%d %.2f %.2f %.2f %s%n", id(e),
                    e.getLocation().getX(), e.getLocation().getY(), e.getLocation().getZ(),
                    e instanceof TextDisplay d ? MiniMessage.miniMessage().serialize(d.text()) + " opacity "
                            + d.getTextOpacity() + " scale " + (d.getTransformation() == null ? 1
                                    : d.getTransformation().getScale().x) : "health " + ((LivingEntity) e).getHealth()));
        }
    }

    private static long id(Entity e) { return e.getUniqueId().getLeastSignificantBits(); }

    private LivingEntity living(String id) {
        return (LivingEntity) Bukkit.getEntity(new UUID(0, Long.parseLong(id)));
    }
}
