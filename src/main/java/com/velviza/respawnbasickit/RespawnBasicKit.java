/*
 * Gives a server player a worn starter kit each time they respawn, unless the keepInventory rule
 * is on. The respawn handler checks the side and the rule, then defers the grant to a server task.
 * That task first fills empty armor slots, then fills fixed inventory slots. Every tool and armor
 * piece goes through lowDurabilityItem and then applyVanishing. Items from other mods are looked
 * up by string ID, so a missing mod or item yields an empty stack that the slot helpers ignore. In
 * cold biomes with Tough As Nails loaded, wool armor replaces iron wherever the wool piece is
 * found.
 */
package com.velviza.respawnbasickit;

import com.mojang.logging.LogUtils;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.biome.Biome;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import org.slf4j.Logger;

@Mod(RespawnBasicKit.MODID)
public class RespawnBasicKit {
	public static final String MODID = "respawnbasickit";
	public static final Logger LOGGER = LogUtils.getLogger();

	public RespawnBasicKit(IEventBus modEventBus) {
		modEventBus.addListener(this::commonSetup);
		NeoForge.EVENT_BUS.register(this);
	}

	private void commonSetup(FMLCommonSetupEvent event) {
		// The version is logged as "unknown" when no container is found for MODID.
		String version = ModList.get().getModContainerById(MODID)
				.map(container -> container.getModInfo().getVersion().toString())
				.orElse("unknown");
		RespawnBasicKit.LOGGER.info("Respawn Basic Kit initialized (version={})", version);
		boolean identifierPresent = isClassPresent("net.minecraft.resources.Identifier");
		RespawnBasicKit.LOGGER.info("Identifier class present: {}", identifierPresent);
	}

	private static boolean isClassPresent(String className) {
		try {
			// Passing false loads the class without running its static initializers, so the check
			// has no side effects; any Throwable, including linkage errors, counts as the class
			// being absent.
			Class.forName(className, false, RespawnBasicKit.class.getClassLoader());
			return true;
		} catch (Throwable t) {
			return false;
		}
	}

	@SubscribeEvent
	public void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
		RespawnBasicKit.LOGGER.info("Respawn event fired for entity: {}", event.getEntity());
		// Only server-side players get the kit; other entities are logged and ignored.
		if (event.getEntity() instanceof ServerPlayer player) {
			MinecraftServer server = player.level().getServer();
			if (server == null) {
				RespawnBasicKit.LOGGER.warn("Server is null, cannot grant kit");
				return;
			}
			// With keepInventory on, nothing at all is granted, neither armor nor items.
			boolean keepInventory = checkKeepInventory(player);
			if (keepInventory) {
				RespawnBasicKit.LOGGER.info("keepInventory is enabled; skipping respawn kit grant.");
				return;
			}
			RespawnBasicKit.LOGGER.info("Granting respawn kit to player: {}", player.getName().getString());
			// Grant on the next server task so the respawned player is fully set up
			server.execute(() -> {
				RespawnBasicKit.LOGGER.info("Deferred respawn kit grant executing for: {}", player.getName().getString());
				// Catching Throwable keeps a failure, such as a missing enchantment, from escaping
				// the server task; armor equipped before the failure stays on the player.
				try {
					equipLowDurabilityArmor(player);
					giveRespawnKit(player);
					RespawnBasicKit.LOGGER.info("Respawn kit successfully granted");
				} catch (Throwable t) {
					RespawnBasicKit.LOGGER.error("Failed to grant respawn kit", t);
				}
			});
		} else {
			RespawnBasicKit.LOGGER.info("Entity is not a ServerPlayer, skipping");
		}
	}

	private static void equipLowDurabilityArmor(ServerPlayer player) {
		// The biome is sampled at the player's block position when the deferred task runs.
		boolean isCold = isPlayerInColdBiome(player);
		boolean tanLoaded = ModList.get().isLoaded("toughasnails");
		if (isCold && tanLoaded) {
			// Each wool piece is looked up separately, so a partial set mixes wool and iron; an
			// empty lookup is replaced by the matching iron piece below.
			ItemStack helmet = createItemByName("toughasnails:wool_helmet");
			if (helmet.isEmpty()) {
				RespawnBasicKit.LOGGER.warn("Wool helmet not found; using iron helmet.");
			}
			ItemStack chest = createItemByName("toughasnails:wool_chestplate");
			if (chest.isEmpty()) {
				RespawnBasicKit.LOGGER.warn("Wool chestplate not found; using iron chestplate.");
			}
			ItemStack legs = createItemByName("toughasnails:wool_leggings");
			if (legs.isEmpty()) {
				RespawnBasicKit.LOGGER.warn("Wool leggings not found; using iron leggings.");
			}
			ItemStack boots = createItemByName("toughasnails:wool_boots");
			if (boots.isEmpty()) {
				RespawnBasicKit.LOGGER.warn("Wool boots not found; using iron boots.");
			}
			equipArmorSlotIfEmpty(player, EquipmentSlot.HEAD,
					applyVanishing(lowDurabilityItem(helmet.isEmpty() ? new ItemStack(Items.IRON_HELMET) : helmet), player));
			equipArmorSlotIfEmpty(player, EquipmentSlot.CHEST,
					applyVanishing(lowDurabilityItem(chest.isEmpty() ? new ItemStack(Items.IRON_CHESTPLATE) : chest), player));
			equipArmorSlotIfEmpty(player, EquipmentSlot.LEGS,
					applyVanishing(lowDurabilityItem(legs.isEmpty() ? new ItemStack(Items.IRON_LEGGINGS) : legs), player));
			equipArmorSlotIfEmpty(player, EquipmentSlot.FEET,
					applyVanishing(lowDurabilityItem(boots.isEmpty() ? new ItemStack(Items.IRON_BOOTS) : boots), player));
		} else {
			if (isCold && !tanLoaded) {
				RespawnBasicKit.LOGGER.info("Cold biome detected but Tough As Nails is not installed; using iron armor.");
			}
			equipArmorSlotIfEmpty(player, EquipmentSlot.HEAD,
					applyVanishing(lowDurabilityItem(new ItemStack(Items.IRON_HELMET)), player));
			equipArmorSlotIfEmpty(player, EquipmentSlot.CHEST,
					applyVanishing(lowDurabilityItem(new ItemStack(Items.IRON_CHESTPLATE)), player));
			equipArmorSlotIfEmpty(player, EquipmentSlot.LEGS,
					applyVanishing(lowDurabilityItem(new ItemStack(Items.IRON_LEGGINGS)), player));
			equipArmorSlotIfEmpty(player, EquipmentSlot.FEET,
					applyVanishing(lowDurabilityItem(new ItemStack(Items.IRON_BOOTS)), player));
		}
	}

	private static void equipArmorSlotIfEmpty(ServerPlayer player, EquipmentSlot slot, ItemStack stack) {
		// Empty stacks come from failed lookups and are skipped without a log; an occupied slot
		// keeps its item and the new stack is discarded.
		if (stack.isEmpty()) {
			return;
		}
		if (player.getItemBySlot(slot).isEmpty()) {
			player.setItemSlot(slot, stack);
		} else {
			RespawnBasicKit.LOGGER.info("Armor slot {} already occupied; skipping item {}", slot, stack.getItem().toString());
		}
	}

	private static void giveRespawnKit(ServerPlayer player) {
		// Slots 0 to 8 are the hotbar; each item goes only to its fixed slot, so an occupied slot
		// means that item is not given rather than placed elsewhere.
		addIfSlotEmpty(player, 0, applyVanishing(lowDurabilityItem(new ItemStack(Items.IRON_SWORD)), player));
		addIfSlotEmpty(player, 1, applyVanishing(lowDurabilityItem(new ItemStack(Items.BOW)), player));
		addIfSlotEmpty(player, 2, applyVanishing(lowDurabilityItem(new ItemStack(Items.IRON_PICKAXE)), player));
		// The spear is resolved by string ID, so if the registry has no such item the stack is
		// empty and slot 3 is left untouched.
		addIfSlotEmpty(player, 3, applyVanishing(lowDurabilityItem(createItemByName("minecraft:iron_spear")), player));
		addIfSlotEmpty(player, 4, applyVanishing(lowDurabilityItem(new ItemStack(Items.IRON_AXE)), player));
		addIfSlotEmpty(player, 5, applyVanishing(lowDurabilityItem(new ItemStack(Items.IRON_SHOVEL)), player));
		// Food, torches and arrows are given undamaged and without the vanishing curse, so they
		// drop normally on death.
		addIfSlotEmpty(player, 6, new ItemStack(Items.BREAD, 3));
		addIfSlotEmpty(player, 7, new ItemStack(Items.TORCH, 3));
		addIfSlotEmpty(player, 8, new ItemStack(Items.ARROW, 24));
		if (ModList.get().isLoaded("toughasnails")) {
			// Slot 10 lies outside the hotbar, in the main inventory.
			addOptionalItemIfSlotEmpty(player, 10,
					"toughasnails:leather_water_canteen",
					"Tough As Nails water canteen item was not found; skipping canteen.");
		} else {
			RespawnBasicKit.LOGGER.info("Tough As Nails is not installed; skipping canteen.");
		}
	}

	private static void addIfSlotEmpty(ServerPlayer player, int slot, ItemStack stack) {
		if (stack.isEmpty()) {
			return;
		}
		if (player.getInventory().getItem(slot).isEmpty()) {
			player.getInventory().setItem(slot, stack);
		} else {
			RespawnBasicKit.LOGGER.info("Slot {} already occupied; skipping item {}", slot, stack.getItem().toString());
		}
	}

	private static void addOptionalItemIfSlotEmpty(ServerPlayer player, int slot, String itemId, String missingLog) {
		// createItemByName already logs a generic warning on a miss; missingLog adds the caller's
		// specific message.
		ItemStack stack = createItemByName(itemId);
		if (stack.isEmpty()) {
			RespawnBasicKit.LOGGER.warn("{}", missingLog);
			return;
		}
		addIfSlotEmpty(player, slot, stack);
	}

	private static void addOptionalItem(ServerPlayer player, String itemId, String missingLog) {
		ItemStack stack = createItemByName(itemId);
		if (stack.isEmpty()) {
			RespawnBasicKit.LOGGER.warn("{}", missingLog);
			return;
		}
		player.getInventory().add(stack);
	}

	// Leaves roughly 4% of the durability, at least 1 point
	private static ItemStack lowDurabilityItem(ItemStack stack) {
		if (stack.isDamageableItem()) {
			int maxDamage = stack.getMaxDamage();
			// Example: maxDamage 250 gives 10.0, so 10 remain and damage is set to 240; maxDamage
			// 20 gives 0.8, truncated to 0 and raised to 1, so damage is 19. The stack is changed
			// in place and returned.
			int remaining = Math.max(1, (int) (maxDamage * 0.04));
			int used = maxDamage - remaining;
			stack.setDamageValue(used);
		}
		return stack;
	}

	private static int calculateRemainingDurability(Item item) {
		if (item == Items.IRON_HELMET) return 16;
		if (item == Items.IRON_CHESTPLATE) return 24;
		if (item == Items.IRON_LEGGINGS) return 22;
		if (item == Items.IRON_BOOTS) return 19;
		if (item == Items.IRON_SWORD) return 25;
		if (item == Items.IRON_PICKAXE) return 25;
		if (item == Items.IRON_AXE) return 25;
		if (item == Items.IRON_SHOVEL) return 25;
		if (BuiltInRegistries.ITEM.getKey(item).toString().equals("minecraft:iron_spear")) return 25;
		return 5;
	}

	private static ItemStack applyVanishing(ItemStack stack, ServerPlayer player) {
		if (stack.isEmpty()) {
			return stack;
		}
		// The curse is resolved through the level's registry access, and getOrThrow throws if it
		// is absent, which the deferred task's catch handles. Curse of Vanishing makes kit items
		// disappear on death instead of dropping.
		Holder.Reference<Enchantment> enchantment = player.level().registryAccess()
				.lookupOrThrow(Registries.ENCHANTMENT)
				.getOrThrow(Enchantments.VANISHING_CURSE);
		stack.enchant(enchantment, 1);
		return stack;
	}

	private static ItemStack createItemByName(String itemId) {
		try {
			// Identifier.parse throws on a malformed ID; that and any other failure are logged and
			// turned into ItemStack.EMPTY, so callers only need to test isEmpty.
			Identifier identifier = Identifier.parse(itemId);
			Optional<Item> itemOpt = BuiltInRegistries.ITEM.getOptional(identifier);
			if (itemOpt.isEmpty()) {
				RespawnBasicKit.LOGGER.warn("Item not found: {}", itemId);
			}
			return itemOpt.map(ItemStack::new)
					.orElse(ItemStack.EMPTY);
		} catch (Throwable t) {
			RespawnBasicKit.LOGGER.warn("Failed to load item: {}", itemId, t);
			return ItemStack.EMPTY;
		}
	}

	private static boolean isPlayerInColdBiome(ServerPlayer player) {
		Holder<Biome> biomeHolder = player.level().getBiome(player.blockPosition());
		Biome biome = biomeHolder.value();
		// The test is strictly below 0.15, so a biome at exactly 0.15 counts as not cold; only the
		// biome's base temperature is read, not any per-position adjustment.
		return biome.getBaseTemperature() < 0.15F;
	}

	// Reads the game rule by its key; any failure counts as keepInventory being off
	private static boolean checkKeepInventory(ServerPlayer player) {
		try {
			return player.level().getGameRules().getBoolean(GameRules.RULE_KEEPINVENTORY);
		} catch (Throwable t) {
			RespawnBasicKit.LOGGER.warn("Unable to check keepInventory rule", t);
			return false;
		}
	}
}
