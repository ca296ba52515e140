// Stand-in for Minecraft's game rules.
package net.minecraft.world.level;

import java.util.*;

public class GameRules {
    public static final String RULE_DOMOBSPAWNING = "doMobSpawning";
    private final Set<String> off = new HashSet<>();

    /**
     * Every rule defaults to true here, unlike Minecraft.
     */
    public boolean getBoolean(String rule) { return !off.contains(rule); }

    public void set(String rule, boolean value) {
        if (value) {
            off.remove(rule);
        } else {
            off.add(rule);
        }
    }
}
