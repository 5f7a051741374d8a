package com.solneren.assembly_expansion;

import net.minecraftforge.fml.StandInLauncher;

/** Starts the mod once per test JVM through the stand-in launcher, as the game would. */
public final class TestGame {
    private TestGame() {
    }

    public static void start() {
        try {
            StandInLauncher.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
