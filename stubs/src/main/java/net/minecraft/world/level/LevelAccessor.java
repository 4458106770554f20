// Stand-in for net.minecraft.world.level.LevelAccessor: read/write access to a level (blocks, entities, difficulty, sounds, events).
package net.minecraft.world.level;

import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public interface LevelAccessor extends LevelReader {
    RandomSource m_213780_(); // getRandom
    DifficultyInstance m_6436_(BlockPos pos); // getCurrentDifficultyAt
    Difficulty m_46791_(); // getDifficulty
    MinecraftServer m_7654_(); // getServer
    boolean m_7731_(BlockPos pos, BlockState state, int flags); // setBlock
    boolean m_7471_(BlockPos pos, boolean isMoving); // removeBlock
    boolean m_7740_(BlockPos pos, boolean drop, Entity breaker, int recursionLeft); // destroyBlock
    boolean m_7967_(Entity entity); // addFreshEntity
    void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch); // playSound
    void m_5898_(Player except, int type, BlockPos pos, int data); // levelEvent
    <T extends Entity> List<T> m_6443_(Class<T> cls, AABB box, Predicate<? super T> filter); // getEntitiesOfClass
    List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter); // getEntities
    List<? extends Player> m_6907_(); // players

    default RandomSource getRandom() { return m_213780_(); }
    default boolean m_46961_(BlockPos pos, boolean drop) { return m_7740_(pos, drop, null, 512); } // destroyBlock
    default boolean m_46953_(BlockPos pos, boolean drop, Entity breaker) { return m_7740_(pos, drop, breaker, 512); } // destroyBlock
    default boolean setBlock(BlockPos pos, BlockState state, int flags) { return m_7731_(pos, state, flags); }
    default boolean addFreshEntity(Entity entity) { return m_7967_(entity); }
    default void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { m_5594_(except, pos, sound, source, volume, pitch); }
    default void m_46796_(int type, BlockPos pos, int data) { m_5898_(null, type, pos, data); } // levelEvent
    default <T extends Entity> List<T> m_45976_(Class<T> cls, AABB box) { return m_6443_(cls, box, e -> true); } // getEntitiesOfClass
    default <T extends Entity> List<T> getEntitiesOfClass(Class<T> cls, AABB box, Predicate<? super T> filter) { return m_6443_(cls, box, filter); }
    default <T extends Entity> List<T> getEntitiesOfClass(Class<T> cls, AABB box) { return m_45976_(cls, box); }
    default List<? extends Player> players() { return m_6907_(); }
}
