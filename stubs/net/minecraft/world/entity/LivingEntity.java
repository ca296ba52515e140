// Stand-in for Minecraft's living entities.
package net.minecraft.world.entity;

import java.util.*;

import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.*;

public class LivingEntity extends Entity {
    private final Set<Holder<MobEffect>> effects = new HashSet<>();
    private float health = 20.0f;

    public LivingEntity(Level level) { super(level); }
    public float getHealth() { return health; }

    @Override
    public boolean isAlive() { return super.isAlive() && health > 0; }

    public boolean hurt(DamageSource source, float amount) {
        if (NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source)).isCanceled()) {
            return false;
        }
        health -= amount;
        if (health <= 0) {
            NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source));
            discard();
        }
        return true;
    }

    /**
     * Only the effect's type is kept, never expiring; Minecraft keeps duration and amplifier.
     */
    public boolean addEffect(MobEffectInstance effect) { return effects.add(effect.getEffect()); }
    public boolean hasEffect(Holder<MobEffect> effect) { return effects.contains(effect); }

    public void completeUsingItem(ItemStack stack) {
        NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(this, stack));
    }
}
