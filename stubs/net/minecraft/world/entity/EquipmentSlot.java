// Stand-in for the game's equipment slots: the armor ones.
package net.minecraft.world.entity;

public enum EquipmentSlot {
	HEAD, CHEST, LEGS, FEET
}
