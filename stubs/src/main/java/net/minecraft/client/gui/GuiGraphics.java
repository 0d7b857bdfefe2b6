// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/** Keeps the text drawn in the frame, resolved and in order; shapes, items and fills draw nothing. */
public class GuiGraphics {
    public final List<String> text = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    public PoseStack m_280168_() { return pose; }

    public void m_280262_() {}

    public void m_280653_(Font font, Component c, int x, int y, int color) { text.add(c.getString()); }

    public void m_280430_(Font font, Component c, int x, int y, int color) { text.add(c.getString()); }

    public void m_280137_(Font font, String s, int x, int y, int color) { text.add(s); }

    public void m_280480_(ItemStack stack, int x, int y) {}

    public void m_280509_(int x0, int y0, int x1, int y1, int color) {}
}
