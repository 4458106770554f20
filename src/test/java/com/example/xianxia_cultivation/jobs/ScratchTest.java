package com.example.xianxia_cultivation.jobs;

import com.example.xianxia_cultivation.HostTest;
import org.junit.jupiter.api.Test;

class ScratchTest extends HostTest {
    @Test
    void scratch() throws Exception {
        String[] lines = java.nio.file.Files.readAllLines(java.nio.file.Path.of("/tmp/scratch.txt")).toArray(new String[0]);
        String out = play(lines);
        java.nio.file.Files.writeString(java.nio.file.Path.of("/tmp/scratch_out.txt"), out);
    }
}
