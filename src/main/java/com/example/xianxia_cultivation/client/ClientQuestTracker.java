/*
 * Remembers which single mission the client is tracking, using -1 to mean none. Clearing it only
 * happens on request, either by tracking null or by clearing the matching id.
 */
package com.example.xianxia_cultivation.client;

import com.example.xianxia_cultivation.mission.Mission;

import java.util.OptionalInt;

public final class ClientQuestTracker {
    private static int trackedMissionId = -1;

    private ClientQuestTracker() {
    }

    public static void track(Mission mission) {
        trackedMissionId = mission == null ? -1 : mission.id();
    }

    public static OptionalInt trackedMissionId() {
        return trackedMissionId < 0 ? OptionalInt.empty() : OptionalInt.of(trackedMissionId);
    }

    /**
     * With nothing tracked, this returns true for -1 and false for every other id.
     */
    public static boolean isTracking(int missionId) {
        return trackedMissionId == missionId;
    }

    public static void clearIfTracking(int missionId) {
        if (trackedMissionId == missionId) {
            trackedMissionId = -1;
        }
    }
}
