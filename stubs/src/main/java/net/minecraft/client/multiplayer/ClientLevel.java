// Stand-in for net.minecraft.client.multiplayer.ClientLevel: the client's copy of a dimension (isClientSide); holds the client copies of entities and spawns particles into the particle engine.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public class ClientLevel extends Level {
    public final RandomSource random = f_46441_; // random, under its Mojang name

    public ClientLevel(ResourceKey<Level> dimension) { super(dimension, true); }

    /** addEntity: the client copy of an entity under the server's id (an older one with that id is dropped); fires EntityJoinLevelEvent. */
    public void m_104627_(int id, Entity entity) {
        m_171642_(id);
        entity.m_20234_(id);
        if (!MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) entities.add(entity);
    }

    public void m_171642_(int id) { // removeEntity by id
        Entity old = m_6815_(id);
        if (old != null) removeEntity(old);
    }

    public Iterable<Entity> m_104735_() { return new ArrayList<>(entities); } // entitiesForRendering

    /** players: the client's player copies */
    @Override
    public List<AbstractClientPlayer> m_6907_() {
        List<AbstractClientPlayer> out = new ArrayList<>();
        for (Entity e : entities) if (e instanceof AbstractClientPlayer p) out.add(p);
        return out;
    }

    @Override
    public List<AbstractClientPlayer> players() { return m_6907_(); }

    /** addParticle: made by the particle engine's provider for the type. */
    @Override
    public void m_7106_(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
        super.m_7106_(options, x, y, z, dx, dy, dz);
        Minecraft.getInstance().particleEngine.createParticle(options, x, y, z, dx, dy, dz);
    }
}
