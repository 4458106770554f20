/*
 * Splits missions into main and secondary. MissionRegistry filters its catalog on this value.
 */
package com.example.xianxia_cultivation.mission;

public enum MissionType {
	MAIN,
	SECONDARY
}
