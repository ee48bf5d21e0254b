/*
 * Runs ExampleHost.main with key=value options, which sets up mods, items, a level and a player,
 * fires the setup and respawn events and prints each filled slot, then checks those lines and the
 * captured log. Cases that main cannot build post the respawn event on NeoForge's bus themselves
 * and run the server's queued tasks.
 */
package com.velviza.respawnbasickit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.ExampleHost;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.biome.Biome;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RespawnBasicKitTest {
	// Loading the host constructs the mod before any test
	private static final IEventBus MOD_BUS = ExampleHost.MOD_BUS;
	private static final String CURSED = " minecraft:vanishing_curse 1";
	private static final String WOOL = "items=toughasnails:wool_helmet@40,toughasnails:leather_water_canteen";
	private final PrintStream out = System.out, err = System.err;
	private final ByteArrayOutputStream log = new ByteArrayOutputStream();

	@BeforeEach
	void capture() {
		// main adds mods and never removes them, so a mod from one test would stay loaded.
		ModList.get().clear();
		// The spear test registers iron_spear in the static item registry; left there it would add
		// a slot 3 line to other kits, and JUnit does not promise source order.
		BuiltInRegistries.ITEM.remove(Identifier.parse("iron_spear"));
		System.setOut(new PrintStream(log, true));
		// So the logger's lines land in the same buffer.
		System.setErr(System.out);
	}

	@AfterEach
	void restore() {
		System.setOut(out);
		System.setErr(err);
	}

	// The slots that the host prints, without the log lines
	private List<String> slots(String... args) {
		log.reset();
		ExampleHost.main(args);
		return log.toString().lines().filter(line -> !line.startsWith("[")).toList();
	}

	@Test
	void setupLogsTheContainersVersionElseUnknown() {
		slots();
		assertTrue(log.toString().matches("(?s).*initialized \\(version=\\d.*Identifier class present: true.*"));
		// No longer listed, the mod has no version to read; the log is not reset, so the first
		// run's lines are still in it.
		ModList.get().clear();
		MOD_BUS.post(new FMLCommonSetupEvent());
		assertTrue(log.toString().contains("initialized (version=unknown)"));
	}

	@Test
	void respawnedServerPlayerGetsWornOutCursedKit() {
		// Each damageable item keeps 4% of its max, truncated: helmet 165 × 0.04 = 6.6, 6 left, so
		// 159/165. No spear is registered, so slot 3 is empty.
		assertEquals(List.of("HEAD 1 minecraft:iron_helmet damage 159/165" + CURSED,
				"CHEST 1 minecraft:iron_chestplate damage 231/240" + CURSED,
				"LEGS 1 minecraft:iron_leggings damage 216/225" + CURSED, "FEET 1 minecraft:iron_boots damage 188/195" + CURSED,
				"0 1 minecraft:iron_sword damage 240/250" + CURSED, "1 1 minecraft:bow damage 369/384" + CURSED,
				"2 1 minecraft:iron_pickaxe damage 240/250" + CURSED, "4 1 minecraft:iron_axe damage 240/250" + CURSED,
				"5 1 minecraft:iron_shovel damage 240/250" + CURSED, "6 3 minecraft:bread", "7 3 minecraft:torch",
				"8 24 minecraft:arrow"), slots());
	}

	@Test
	void coldGivesWoolAndCanteenOnlyWithToughAsNails() {
		// Wool items get registered but toughasnails is not loaded, so the iron helmet stays.
		List<String> slots = slots("temperature=-0.5", WOOL);
		assertTrue(slots.get(0).startsWith("HEAD 1 minecraft:iron_helmet"));
		assertEquals("8 24 minecraft:arrow", slots.get(slots.size() - 1));
		// Must run second, since main never clears the mod list; wool helmet 40 × 0.04 = 1.6
		// truncates to 1, so 39/40.
		slots = slots("temperature=-0.5", WOOL, "mods=toughasnails");
		assertEquals("HEAD 1 toughasnails:wool_helmet damage 39/40" + CURSED, slots.get(0));
		assertTrue(slots.get(1).startsWith("CHEST 1 minecraft:iron_chestplate"));
		assertEquals("10 1 toughasnails:leather_water_canteen", slots.get(slots.size() - 1));
	}

	@Test
	void occupiedSlotsKeepTheirItems() {
		// A held arrow count of 1 shows the kit did not overwrite slot 6.
		List<String> slots = slots("held=HEAD:minecraft:torch,6:minecraft:arrow");
		assertEquals("HEAD 1 minecraft:torch", slots.get(0));
		assertTrue(slots.contains("6 1 minecraft:arrow"));
	}

	@Test
	void spearWhereTheGameHasItWithAFloorOfOnePoint() {
		// 4% of 20 truncates to 0; the floor leaves 1
		assertTrue(slots("items=minecraft:iron_spear@20").contains("3 1 minecraft:iron_spear damage 19/20" + CURSED));
	}

	@Test
	void missingVanishingCurseLogsTheFailureAndGivesNothing() {
		MinecraftServer server = new MinecraftServer();
		// No enchantment registry, so the curse cannot be found.
		ServerPlayer player = new ServerPlayer("Alex", new ServerLevel(server, new GameRules(), new RegistryAccess(Map.of()), new Biome(1)));
		NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
		// Reset after the post, so the failure must be logged while the queued tasks run.
		log.reset();
		server.runAllTasks();
		assertTrue(log.toString().contains("Failed to grant respawn kit"));
		assertTrue(player.getItemBySlot(EquipmentSlot.HEAD).isEmpty() && player.getInventory().getItem(0).isEmpty());
	}

	@Test
	void nothingWithKeepInventoryNonServerPlayerOrNoServer() {
		assertEquals(List.of(), slots("keepInventory=true"));
		NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(new Player("Alex")));
		NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(new ServerPlayer("Alex", new ServerLevel(null, new GameRules(), null, null))));
		assertTrue(log.toString().contains("not a ServerPlayer"));
		assertTrue(log.toString().contains("Server is null"));
	}
}
