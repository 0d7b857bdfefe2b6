// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class LivingEntity extends Entity {
    private float health = 20f;
    @Nullable
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    public float f_20883_;
    public boolean fallFlying, sleeping, usingItem;
    public ItemStack mainHandItem = ItemStack.EMPTY;

    public LivingEntity(Level level) { super(level); }

    public float m_21223_() { return health; }

    /**
     * Fixed at 20 here; Minecraft reads the max health attribute.
     */
    public float m_21233_() { return 20f; }

    /**
     * Posts no LivingHealEvent here, unlike Forge, whose heal lets handlers change or cancel the
     * amount.
     */
    public void m_5634_(float amount) {
        if (health > 0) health = Math.min(m_21233_(), health + amount);
    }

    @Override
    public boolean m_6084_() { return health > 0; }

    /** Damage applies unless a LivingHurtEvent handler cancels it; at 0 health the entity dies. */
    public boolean hurt(@Nullable LivingEntity attacker, float amount) {
        if (!m_6084_()) return false;
        if (attacker != null) {
            lastHurtByMob = attacker;
            lastHurtByMobTimestamp = f_19797_;
        }
        LivingHurtEvent event = new LivingHurtEvent(this, amount);
        if (MinecraftForge.EVENT_BUS.post(event) || event.getAmount() <= 0) return false;
        health = Math.max(0, health - event.getAmount());
        if (health == 0) MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this));
        return true;
    }

    @Nullable
    public LivingEntity m_21188_() { return lastHurtByMob; }

    public int m_21213_() { return lastHurtByMobTimestamp; }

    public boolean m_21255_() { return fallFlying; }

    public boolean m_5803_() { return sleeping; }

    public void m_5810_() { usingItem = false; }

    public ItemStack m_21205_() { return mainHandItem; }
}
