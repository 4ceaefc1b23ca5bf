// Stand-in for the Paper server, its world, plugin manager and scheduler; main is its console.
package org.bukkit;

import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.*;
import java.util.function.Consumer;

import net.kyori.adventure.text.minimessage.MiniMessage;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final Path folder;
    private final List<Entity> entities = new ArrayList<>();
    private final Map<Method, Listener> handlers = new HashMap<>();
    // Each task's due tick, and its period or 0.
    private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
    private long currentTick;
    private JavaPlugin plugin;

    public Server(Path folder) {
        this.folder = folder;
        Bukkit.server = this;
    }

    public void enable() throws ReflectiveOperationException {
        Map<String, String> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        String name = description.get("name");
        plugin = (JavaPlugin) Class.forName(description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(name, folder.resolve("plugins").resolve(name));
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
                if (method.getParameterTypes()[0].isInstance(event)) method.invoke(listener, event);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public void runTaskLater(Plugin plugin, Runnable task, long delay) { schedule(task, delay, 0); }

    public void schedule(Runnable task, long delay, long period) { tasks.put(task, new long[] {currentTick + delay, period}); }

    public void cancel(Runnable task) { tasks.remove(task); }

    public void tick() {
        currentTick++;
        for (Runnable task : List.copyOf(tasks.keySet())) {
            long[] due = tasks.get(task);
            // Skips one not due yet, or cancelled by an earlier one.
            if (due == null || due[0] > currentTick) continue;
            task.run();
            if (due[1] > 0) due[0] += due[1];
            else tasks.remove(task);
        }
    }

    public List<Entity> getEntities() { return entities; }

    public <T extends Entity> T spawn(Location location, Class<T> type, Consumer<? super T> function) {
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

    // ── Console ───────────────────────────────────────────────────────────────

    public static void main(String[] args) throws ReflectiveOperationException {
        Server server = new Server(Path.of(""));
        server.enable();
        for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) {
            String[] words = in.nextLine().trim().split(" +");
            if (words[0].equals("stop")) break;
            try {
                server.command(words);
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
        }
        server.disable();
        server.command(new String[] {"list"});
    }

    private void command(String[] words) {
        switch (words[0]) {
            case "spawn" -> {
                Class<? extends LivingEntity> kind = words[1].equals("player") ? Player.class : LivingEntity.class;
                LivingEntity mob = spawn(new Location(entities.size(), 64, 0), kind, e -> {
                    e.setHealth(Double.parseDouble(words[2]));
                    if (words.length > 3) e.setMaxHealth(Double.parseDouble(words[3]));
                });
                System.out.println("spawned " + mob.getEntityId());
            }
            case "damage" -> living(words[1]).damage(Double.parseDouble(words[2]));
            case "heal" -> living(words[1]).heal(Double.parseDouble(words[2]));
            case "tick" -> {
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) tick();
            }
            case "list" -> {
                for (Entity e : entities) {
                    Location l = e.getLocation();
                    System.out.printf("%d %s %.2f %.2f %.2f %s%n", e.getEntityId(), e.getClass().getSimpleName(),
                            l.getX(), l.getY(), l.getZ(), e instanceof TextDisplay d
                                    ? MiniMessage.miniMessage().serialize(d.text()) + " opacity " + d.getTextOpacity()
                                            + " scale " + d.getTransformation().getScale().x
                                    : "health " + ((LivingEntity) e).getHealth());
                }
            }
            default -> System.out.println("unknown command: " + words[0]);
        }
    }

    private LivingEntity living(String id) {
        for (Entity e : entities) {
            if (e instanceof LivingEntity mob && id.equals("" + e.getEntityId())) return mob;
        }
        throw new IllegalArgumentException("no living entity " + id);
    }
}
