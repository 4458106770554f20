package com.example.xianxia_cultivation.mission;
import static com.example.xianxia_cultivation.common.CultivationQuestManager.*;
import com.example.xianxia_cultivation.TestWorld;
import com.example.xianxia_cultivation.capability.*;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;
class DbgTest {
  @Test void t() {
    ServerPlayer p = TestWorld.player("Dbg"); ICultivationData d = TestWorld.data(p);
    d.setRealm(CultivationRealm.QI_CONDENSATION); d.setMaxQi(100000);
    System.out.println("A " + status(d,1) + " " + d.getMissionData());
    completeMission(p, 1);
    System.out.println("B " + status(d,1) + " " + d.getMissionData());
    completeMission(p, 4);
    System.out.println("C " + status(d,1)+ " " + d.getMissionData());
    resolveTraitReward(p, 4, false);
    System.out.println("D " + status(d,1)+ " " + d.getMissionData());
  }
}
