/*
 * Lists the five states a mission's status can hold. The catalog starts every mission at LOCKED.
 */
package com.example.xianxia_cultivation.mission;

public enum MissionStatus {
	LOCKED,
	AVAILABLE,
	ACTIVE,
	READY_TO_CLAIM,
	COMPLETED
}
