// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    /** Width, height. */
    public int f_96543_, f_96544_;
    protected Minecraft f_96541_;
    protected Font f_96547_;
    private final List<Button> buttons = new ArrayList<>();

    protected Screen(Component title) { this.title = title; }

    public final void init(Minecraft mc, int width, int height) {
        f_96541_ = mc;
        f_96547_ = mc.font;
        f_96543_ = width;
        f_96544_ = height;
        buttons.clear();
        m_7856_();
    }

    protected void m_7856_() {}

    protected <T extends Button> T m_142416_(T button) {
        buttons.add(button);
        return button;
    }

    /** A pause screen stops the integrated server. */
    public boolean m_7043_() { return true; }

    /** Escape closes the screen. */
    public boolean m_7933_(int key, int scan, int mods) {
        // Other keys give false here, with no Tab or arrow focus moves. Escape clears the screen
        // directly, whereas the real screen calls onClose and only when closing on Escape is
        // allowed.
        if (key != 256) return false;
        f_96541_.m_91152_(null);
        return true;
    }

    public boolean m_6050_(double mx, double my, double delta) { return false; }

    /** A left click presses the visible, active button under the cursor. */
    public boolean m_6375_(double mx, double my, int button) {
        for (Button b : buttons) {
            if (button == 0 && b.f_93624_ && b.f_93623_ && b.isMouseOver(mx, my)) {
                b.onPress();
                return true;
            }
        }
        return false;
    }

    public boolean m_7979_(double mx, double my, int button, double dx, double dy) { return false; }

    public void m_7861_() {}

    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        for (Button b : buttons) b.render(g);
    }
}
