/*
 * Builds the server config spec in two sections, meditation and worldCatchUp, and exposes each
 * entry as a static value handle; Meditate registers SPEC as the SERVER config. MeditationManager
 * reads the meditation entries through get() each time it uses them, so a changed value applies
 * from the next call. Every numeric entry is bounded by defineInRange.
 */
package com.alnevel;

import net.minecraftforge.common.ForgeConfigSpec;

public final class MeditateConfig {
    public static final ForgeConfigSpec SPEC;

    /**
     * Checked when a target is set, so a warp request falls back to the quick skip while this is
     * off; it is also sent to the client in every status packet.
     */
    public static final ForgeConfigSpec.BooleanValue ALLOW_WARP;
    /**
     * Turned into a nanosecond deadline each server tick, so 40 gives 40,000,000 ns; extra world
     * ticks run until it passes or the target is reached.
     */
    public static final ForgeConfigSpec.IntValue WARP_BUDGET_MS;
    /**
     * Capped by the smallest remaining target among waiting players; at 120, a 24000-tick day
     * takes 200 server ticks, which is 10 seconds at 20 ticks per second.
     */
    public static final ForgeConfigSpec.IntValue SKIP_SPEED;
    /**
     * Scaled by the ticks actually advanced: a 120-tick step at 2.0 restores 0.24 health that
     * tick.
     */
    public static final ForgeConfigSpec.DoubleValue HEAL_PER_HOUR;
    /**
     * Searched in a box extending this radius horizontally and 5 blocks vertically, at start and
     * then every 10 ticks.
     */
    public static final ForgeConfigSpec.IntValue MONSTER_RADIUS;
    /**
     * Compared as a squared distance, so 48 blocks becomes 2304; mobs loaded from disk are not
     * blocked.
     */
    public static final ForgeConfigSpec.IntValue SPAWN_BLOCK_RADIUS;
    /**
     * Spectators are not counted, and sleeping players count as ready alongside meditating ones.
     */
    public static final ForgeConfigSpec.BooleanValue REQUIRE_ALL_PLAYERS;
    public static final ForgeConfigSpec.BooleanValue CATCHUP_PLANTS;
    public static final ForgeConfigSpec.BooleanValue CATCHUP_ANIMALS;
    public static final ForgeConfigSpec.BooleanValue CATCHUP_FURNACES;
    public static final ForgeConfigSpec.IntValue CATCHUP_CHUNKS_PER_TICK;

    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();
        b.push("meditation");
        ALLOW_WARP = b.comment("Allow WARP mode (switchable in the meditation window):",
                        "  MEDITATE - the clock is moved forward quickly (a day in ~10 s); plants, animals and vanilla",
                        "             furnaces catch up afterwards (see [worldCatchUp]).",
                        "  WARP     - the whole world is really ticked faster (like Carpet's /tick warp) for 1-30 days or",
                        "             endlessly. Covers EVERYTHING (machines, farms, every mod), but takes as long as the",
                        "             server needs (often 1-3 min per day).")
                .define("allowWarp", true);
        WARP_BUDGET_MS = b.comment("WARP only: milliseconds per server tick spent on extra world ticks.",
                        "Higher = faster warp, but the server reacts slower. 40 keeps it smooth.")
                .defineInRange("warpBudgetMs", 40, 5, 500);

        SKIP_SPEED = b.comment("Game ticks skipped per server tick while meditating (1000 = one in-game hour).",
                        "120 = a full day in about 10 seconds.")
                .defineInRange("skipSpeed", 120, 10, 2000);
        HEAL_PER_HOUR = b.comment("Health restored per skipped in-game hour (2.0 = one heart).")
                .defineInRange("healPerHour", 2.0, 0.0, 40.0);
        MONSTER_RADIUS = b.comment("Meditation is impossible / stops when a monster is within this many blocks (0 = off).")
                .defineInRange("monsterRadius", 8, 0, 64);
        SPAWN_BLOCK_RADIUS = b.comment("No monsters spawn within this many blocks of a meditating player (0 = off).")
                .defineInRange("spawnBlockRadius", 48, 0, 256);
        REQUIRE_ALL_PLAYERS = b.comment("Time only passes when every player in the dimension is meditating or sleeping.")
                .define("requireAllPlayers", true);
        b.pop();

        b.push("worldCatchUp");
        CATCHUP_PLANTS = b.comment("Plants and nature catch up on the skipped time (crops, saplings, sugar cane, ice melting ...).",
                        "Random ticks are simulated statistically within the simulation distance of every player.")
                .define("plants", true);
        CATCHUP_ANIMALS = b.comment("Baby animals grow up and breeding cooldowns run out during the skipped time.")
                .define("animals", true);
        CATCHUP_FURNACES = b.comment("Vanilla furnaces, blast furnaces, smokers and brewing stands catch up on the skipped time.")
                .define("furnaces", true);
        CATCHUP_CHUNKS_PER_TICK = b.comment("How many chunks are caught up per server tick (higher = faster, but more load).")
                .defineInRange("chunksPerTick", 8, 1, 256);
        b.pop();
        SPEC = b.build();
    }

    private MeditateConfig() {}
}
