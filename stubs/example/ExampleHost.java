// Example host: does the loader's and the game server's part in starting the mod (see README).
package example;

import com.velviza.respawnbasickit.RespawnBasicKit;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.biome.Biome;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class ExampleHost {
	public static final IEventBus MOD_BUS;

	// The loader constructs the mod once; the log lines show despite Maven's -q.
	static {
		System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
		MOD_BUS = BusBuilder.builder().build();
		new RespawnBasicKit(MOD_BUS);
	}

	/**
	 * Unlike the loader, which discovers mods from their files, this host lists only this mod and
	 * the mods= entries, and registers only the items= entries on top of the fixed ones.
	 */
	public static void main(String[] args) {
		Map<String, String> options = new HashMap<>();
		for (String arg : args) {
			options.put(arg.split("=")[0], arg.split("=")[1]);
		}
		// The loader: this mod, with its metadata's version, then the other mods
		Scanner toml = new Scanner(RespawnBasicKit.class.getResourceAsStream("/META-INF/neoforge.mods.toml"));
		toml.findWithinHorizon("\nversion=\"([^\"]*)\"", 0);
		ModList.get().add(RespawnBasicKit.MODID, toml.match().group(1));
		for (String modId : list(options.get("mods"))) {
			ModList.get().add(modId, "unknown");
		}
		MOD_BUS.post(new FMLCommonSetupEvent());
		for (String item : list(options.get("items"))) {
			Identifier id = Identifier.parse(item.split("@")[0]);
			BuiltInRegistries.ITEM.put(id, new Item(id, item.contains("@") ? Integer.parseInt(item.split("@")[1]) : 0));
		}

		// The game: a server, its level with the curse of vanishing, and a player
		MinecraftServer server = new MinecraftServer();
		GameRules rules = new GameRules();
		rules.put(GameRules.RULE_KEEPINVENTORY, Boolean.parseBoolean(options.get("keepInventory")));
		Registry<Enchantment> enchantments = new Registry<>();
		enchantments.put(Enchantments.VANISHING_CURSE.location(), new Enchantment());
		ServerPlayer player = new ServerPlayer("Steve", new ServerLevel(server, rules,
				new RegistryAccess(Map.of(Registries.ENCHANTMENT, enchantments)),
				new Biome(Float.parseFloat(options.getOrDefault("temperature", "0.8")))));
		for (String held : list(options.get("held"))) {
			String[] spec = held.split(":", 2);
			ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(Identifier.parse(spec[1])));
			if (spec[0].matches("\\d+")) {
				player.getInventory().setItem(Integer.parseInt(spec[0]), stack);
			} else {
				player.setItemSlot(EquipmentSlot.valueOf(spec[0]), stack);
			}
		}
		NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
		server.runAllTasks();
		for (EquipmentSlot slot : EquipmentSlot.values()) {
			print(slot, player.getItemBySlot(slot));
		}
		for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
			print(slot, player.getInventory().getItem(slot));
		}
	}

	private static List<String> list(String value) {
		return value == null ? List.of() : List.of(value.split(","));
	}

	private static void print(Object slot, ItemStack stack) {
		if (!stack.isEmpty()) {
			String line = slot + " " + stack.getCount() + " " + stack.getItem();
			if (stack.isDamageableItem()) {
				line += " damage " + stack.getDamageValue() + "/" + stack.getMaxDamage();
			}
			for (var enchantment : stack.getEnchantments().entrySet()) {
				line += " " + ((Holder.Reference<Enchantment>) enchantment.getKey()).key().location() + " " + enchantment.getValue();
			}
			System.out.println(line);
		}
	}
}
