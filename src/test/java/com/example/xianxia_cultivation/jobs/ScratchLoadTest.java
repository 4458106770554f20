package com.example.xianxia_cultivation.jobs;

import com.example.xianxia_cultivation.HostTest;
import org.junit.jupiter.api.Test;
import java.nio.file.*;

class ScratchLoadTest extends HostTest {
    @Test
    void scratch() throws Exception {
        System.out.println(play("/css setRealm 1 stage 1", "/css addQi 50", "status", "hud", "key sect_menu", "screen"));
        try (var s = Files.list(runDir.resolve("config/cultivatorasc_configs"))) { s.forEach(System.out::println); }
        System.out.println(Files.readString(runDir.resolve("config/cultivatorasc_configs/progression.toml")).substring(0, 800));
        System.out.println(play("/css setRealm 9 stage 1", "/css setRealm 1 stage 99", "/css setRealm 0 stage 3", "/css addQi x", "/css skipmission foo 1", "/css skipmission main 999"));
        restart();
        System.out.println(play("status"));
    }
}
