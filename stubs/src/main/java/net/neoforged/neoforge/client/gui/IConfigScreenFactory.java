// Stand-in for NeoForge's config screen extension point.
package net.neoforged.neoforge.client.gui;
import net.minecraft.client.gui.screens.*;
import net.neoforged.fml.*;
public interface IConfigScreenFactory {
    Screen createScreen(ModContainer container, Screen modListScreen);
}
