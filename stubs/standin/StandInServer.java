// stand-in of a Bukkit 1.12 server (stubs/, not shipped): loads the plugin that plugin.yml names and plays the host's part, line by line
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager {
    public final List<String> printed = new ArrayList<>();
    public final Console console = new Console();
    private final Map<String, Human> players = new LinkedHashMap<>();
    private final List<Consumer<Event>> handlers = new ArrayList<>();
    private final World world = new Overworld();
    private final Map<String, Inv> chests = new HashMap<>();
    private JavaPlugin plugin;

    //reads the input lines from standard input until stop
    public static void main(String[] args) throws Exception {
        StandInServer server = start(new File("target/server"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
            server.input(line);
        }
        server.stop();
    }

    //the plugin's data folder is plugins/NAME under the server folder
    public static StandInServer start(File serverFolder) throws Exception {
        StandInServer server = new StandInServer();
        Bukkit.setServer(server);
        Enchantment.stopAcceptingRegistrations();
        Map<String, Object> description = new Yaml().load(StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml"));
        String name = (String) description.get("name");
        Logger logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            public void publish(LogRecord record) {
                server.print("[" + name + "] " + record.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        });
        server.plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        server.plugin.init(server, new File(serverFolder, "plugins/" + name), logger, ((Map<String, ?>) description.get("commands")).keySet());
        server.plugin.onEnable();
        return server;
    }

    public void stop() {
        plugin.onDisable();
    }

    public void print(String line) {
        System.out.println(line);
        printed.add(line);
    }

    public Human player(String name) {
        return players.get(name);
    }

    public void input(String line) {
        int colon = line.indexOf(": ");
        Human player = colon < 0 ? null : players.get(line.substring(0, colon));
        if (line.startsWith("join ")) {
            players.put(line.substring(5), new Human(line.substring(5)));
            print(line.substring(5) + " joined");
            return;
        }
        if (player == null) {
            dispatchCommand(console, line);
            return;
        }
        String[] act = line.substring(colon + 2).split(" ");
        if (act[0].equals("right-click") || act[0].equals("left-click")) {
            callEvent(new PlayerInteractEvent(player, act[0].startsWith("right") ? Action.RIGHT_CLICK_AIR : Action.LEFT_CLICK_AIR));
        } else if (act[0].equals("click") && player.open != null) {
            InventoryClickEvent click = new InventoryClickEvent(player, player.open, Integer.parseInt(act[1]));
            callEvent(click);
            //an uncancelled click picks the item up onto the cursor, or puts the cursor's item down in an empty slot
            Inventory clicked = click.getClickedInventory();
            ItemStack item = clicked == null ? null : clicked.getItem(click.getSlot());
            if (!click.isCancelled() && clicked != null && (item == null) != (player.cursor == null)) {
                clicked.setItem(click.getSlot(), player.cursor);
                print(player.getName() + (item == null ? " put down " + player.cursor : " picked up " + item));
                player.cursor = item;
            }
        } else if (act[0].equals("chest")) {
            //a chest block the player renamed: it has a holder and keeps its items
            player.openInventory(chests.computeIfAbsent(line.substring(colon + 8), title -> new Inv(title, 27, new InventoryHolder() { })));
        } else if (act[0].equals("hold")) {
            player.inventory.held = Integer.parseInt(act[1]);
        } else if (act[0].equals("inventory")) {
            player.inventory.print(player.getName() + "'s");
        } else {
            dispatchCommand(player, line.substring(colon + 2));
        }
    }

    //the plugin's commands run through their executor; op and gamemode change the player; others are printed as run
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.replaceFirst("^/", "").split(" ");
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        PluginCommand command = plugin.getCommand(words[0]);
        if (command != null) {
            return command.execute(sender, words[0], args);
        }
        if (words[0].equals("op")) {
            players.get(args[0]).op = true;
        } else if (words[0].equals("gamemode")) {
            players.get(args[1]).mode = GameMode.valueOf(args[0].toUpperCase());
        }
        print(sender.getName() + " ran: " + String.join(" ", words));
        // Unknown commands still return true here; Bukkit returns false and tells the sender the
        // command is unknown.
        return true;
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public int broadcastMessage(String message) {
        // Only printed: no Sender's messages list receives it, while Bukkit sends it to online
        // players with the broadcast permission.
        print("[broadcast] " + message);
        return players.size();
    }

    @Override
    public Player getPlayer(String name) {
        // Exact name only; Bukkit also matches a case-insensitive name prefix.
        return players.get(name);
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        // Any size is accepted; Bukkit throws IllegalArgumentException for a chest size that is
        // not a multiple of 9.
        return new Inv(title, size, owner);
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return players.values();
    }

    @Override
    public void registerEvents(Listener listener, Plugin owner) {
        // Only public methods are scanned, while Bukkit also registers non-public handler methods
        // declared on the listener class.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                // Priority and ignoreCancelled are not read, so handlers run in the order found;
                // Bukkit orders them by priority and skips cancelled events for ignoreCancelled
                // handlers.
                handlers.add(event -> {
                    if (method.getParameterTypes()[0].isInstance(event)) {
                        try {
                            method.invoke(listener, event);
                        } catch (ReflectiveOperationException e) {
                            print("Could not pass " + event.getClass().getSimpleName() + " to " + method.getName() + ": " + e.getCause());
                        }
                    }
                });
            }
        }
    }

    @Override
    public void callEvent(Event event) {
        handlers.forEach(handler -> handler.accept(event));
    }

    public class Sender implements CommandSender {
        public final List<String> messages = new ArrayList<>();
        private final String name;
        boolean op;

        Sender(String name, boolean op) {
            this.name = name;
            this.op = op;
        }

        @Override
        public void sendMessage(String message) {
            messages.add(message);
            print("[" + name + "] " + message);
        }

        @Override
        public String getName() {
            return name;
        }

        //an op has every permission, anyone else none
        @Override
        public boolean hasPermission(String permission) {
            return op;
        }
    }

    public class Console extends Sender implements ConsoleCommandSender {
        Console() {
            super("CONSOLE", true);
        }
    }

    public class Human extends Sender implements Player {
        public final Inv inventory = new Inv("inventory", 36, this);
        GameMode mode = GameMode.SURVIVAL;
        public Inv open;
        ItemStack cursor;

        Human(String name) {
            super(name, false);
        }

        @Override
        public PlayerInventory getInventory() {
            return inventory;
        }

        @Override
        public InventoryView openInventory(Inventory inventory) {
            // No InventoryOpenEvent is called, so listeners cannot cancel the open as in Bukkit,
            // and the previous inventory is replaced without a close.
            open = (Inv) inventory;
            open.print(getName() + " opened");
            return new InventoryView() { };
        }

        @Override
        public void closeInventory() {
            // No InventoryCloseEvent is called here, unlike Bukkit.
            if (open != null) {
                print(getName() + " closed " + open.getName());
            }
            open = null;
        }

        @Override
        public ItemStack getItemInHand() {
            return inventory.getItemInHand();
        }

        @Override
        public GameMode getGameMode() {
            return mode;
        }

        @Override
        public Location getLocation() {
            // A fixed spot is returned whatever the player did.
            return new Location(0, 64, 0);
        }

        @Override
        public World getWorld() {
            return world;
        }

        @Override
        public void playSound(Location location, Sound sound, float volume, float pitch) {
            print(getName() + " hears " + sound + " volume " + volume + " pitch " + pitch);
        }
    }

    public class Inv implements PlayerInventory {
        private final String name;
        private final ItemStack[] items;
        private final InventoryHolder holder;
        int held;

        Inv(String name, int size, InventoryHolder holder) {
            this.name = name;
            this.items = new ItemStack[size];
            this.holder = holder;
        }

        void print(String who) {
            StandInServer.this.print(who + " " + name);
            for (int slot = 0; slot < items.length; slot++) {
                if (items[slot] != null) {
                    StandInServer.this.print("  " + slot + ": " + items[slot]);
                }
            }
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public int getSize() {
            return items.length;
        }

        @Override
        public InventoryHolder getHolder() {
            return holder;
        }

        @Override
        public ItemStack getItem(int index) {
            return items[index];
        }

        @Override
        public void setItem(int index, ItemStack item) {
            items[index] = item == null ? null : item.clone();
        }

        //fills like stacks first, then empty slots, 64 to a stack; returns what did not fit
        @Override
        public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
            HashMap<Integer, ItemStack> left = new HashMap<>();
            for (int i = 0; i < add.length; i++) {
                int amount = add[i].getAmount();
                for (int pass = 0; pass < 2; pass++) {
                    for (int slot = 0; slot < items.length && amount > 0; slot++) {
                        if (pass == 0 ? add[i].isSimilar(items[slot]) : items[slot] == null) {
                            if (items[slot] == null) {
                                items[slot] = add[i].clone();
                                items[slot].setAmount(0);
                            }
                            // The cap is 64 for every material; Bukkit uses the material's own
                            // maximum, such as 16 for ender pearls or 1 for tools.
                            int moved = Math.min(amount, 64 - items[slot].getAmount());
                            items[slot].setAmount(items[slot].getAmount() + moved);
                            amount -= moved;
                        }
                    }
                }
                if (amount > 0) {
                    left.put(i, add[i].clone());
                    left.get(i).setAmount(amount);
                }
            }
            return left;
        }

        @Override
        public void clear(int index) {
            items[index] = null;
        }

        @Override
        public int getHeldItemSlot() {
            return held;
        }

        //the live stack in the held slot
        @Override
        public ItemStack getItemInHand() {
            return items[held] == null ? new ItemStack(Material.AIR, 0, (short) 0) : items[held];
        }
    }

    class Overworld implements World {
        @Override
        public <T extends Entity> T spawn(Location location, Class<T> clazz) {
            // A firework is made whatever class is asked for, so other classes throw
            // ClassCastException; Bukkit spawns the requested entity.
            return clazz.cast(new Rocket(location));
        }

        @Override
        public Item dropItemNaturally(Location location, ItemStack item) {
            // The returned Item holds no stack or location, unlike Bukkit's dropped item entity.
            print("dropped " + item + " at " + location);
            return new Item() { };
        }
    }

    class Rocket implements Firework {
        private final Location location;

        Rocket(Location location) {
            this.location = location;
        }

        @Override
        public FireworkMeta getFireworkMeta() {
            // A fresh empty meta each call, and setFireworkMeta keeps nothing, so effects set
            // earlier are never read back as they are in Bukkit.
            return new Meta();
        }

        @Override
        public void setFireworkMeta(FireworkMeta meta) {
            print("firework at " + location + ": " + ((Meta) meta).effects + " power " + ((Meta) meta).power);
        }
    }
}
