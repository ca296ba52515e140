// Replacement for Thirst Was Taken's mod class.
package cn.mlus.thirst;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

@Mod("thirst")
public class Thirst {
    public Thirst(IEventBus modBus, ModContainer container) {}
}
