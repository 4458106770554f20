// Stand-in for com.mojang.logging.LogUtils (skeleton; filled from the mod's calls).
package com.mojang.logging;

public class LogUtils {
}
