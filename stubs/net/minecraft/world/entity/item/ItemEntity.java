// Stand-in for Minecraft's dropped items.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity {
    private final ItemStack item;

    /**
     * Unlike Minecraft's, this gives the item no random starting motion.
     */
    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        super(level);
        this.item = item;
        setPos(new Vec3(x, y, z));
    }

    public ItemStack getItem() { return item; }

    /** Pick-up is not modelled here. */
    public void setDefaultPickUpDelay() {}
}
