// Stand-in for net.minecraft.world.level.ServerLevelAccessor: a server-side level access that can give its ServerLevel.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

public interface ServerLevelAccessor extends LevelAccessor {
    ServerLevel m_6018_(); // getLevel
    default ServerLevel getLevel() { return m_6018_(); }
}
