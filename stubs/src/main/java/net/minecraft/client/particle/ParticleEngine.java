// Stand-in for net.minecraft.client.particle.ParticleEngine: providers per particle type; creates, keeps and ticks the client's particles (draws none).
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.util.RandomSource;

public class ParticleEngine {
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private final List<Particle> particles = new ArrayList<>();
    private ClientLevel level;
    private int created;
    private final Map<ParticleType<?>, Integer> createdByType = new LinkedHashMap<>();

    public <T extends ParticleOptions> void m_107381_(ParticleType<T> type, ParticleProvider<T> provider) { providers.put(type, provider); } // register (a provider)

    public <T extends ParticleOptions> void m_107378_(ParticleType<T> type, SpriteParticleRegistration<T> registration) { // register (a provider made from the type's sprites)
        TextureAtlasSprite sprite = new TextureAtlasSprite(String.valueOf(type));
        providers.put(type, registration.create(new SpriteSet() {
            @Override
            public TextureAtlasSprite m_5819_(int age, int lifetime) { return sprite; }

            @Override
            public TextureAtlasSprite m_213979_(RandomSource random) { return sprite; }
        }));
    }

    public void m_107342_(ClientLevel level) { // setLevel: the level's particles are dropped.
        this.level = level;
        particles.clear();
    }

    /** createParticle: the type's provider makes it (null without one or without a level); a made particle is added. With a level it is counted by type, made or not (the game's own types have no provider here). */
    public Particle createParticle(ParticleOptions options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        Particle particle = makeParticle(options, x, y, z, xSpeed, ySpeed, zSpeed);
        if (particle != null) m_107344_(particle);
        if (level != null) createdByType.merge(options.m_6012_(), 1, Integer::sum);
        return particle;
    }

    @SuppressWarnings("unchecked")
    private <T extends ParticleOptions> Particle makeParticle(T options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        ParticleProvider<T> provider = (ParticleProvider<T>) providers.get(options.m_6012_());
        return provider == null || level == null ? null : provider.m_6966_(options, level, x, y, z, xSpeed, ySpeed, zSpeed);
    }

    public void m_107344_(Particle particle) { // add
        particles.add(particle);
        created++;
    }

    public void m_107388_() { // tick: every particle ticks; removed ones are dropped.
        for (Particle p : List.copyOf(particles)) p.m_5989_();
        particles.removeIf(p -> !p.m_107276_());
    }

    /** Host hooks: the live particles and how many were ever added. */
    public List<Particle> particles() { return particles; }

    public int createdCount() { return created; }

    /** Host hook: how many particles createParticle was asked for of each type (the host empties it when it has shown them). */
    public Map<ParticleType<?>, Integer> createdByType() { return createdByType; }

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }
}
