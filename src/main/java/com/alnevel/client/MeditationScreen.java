package com.alnevel.client;

import com.alnevel.net.Net;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.joml.Matrix4f;
import org.lwjgl.glfw.GLFW;

/**
 * The clock-face selector.
 *
 * Idle: a 24-hour face (the selected hand = the hour you'd wake at) draws the session span; arrow keys,
 * the mouse wheel, or a click/drag on the ring pick the target hour; the mode button toggles
 * meditate/warp; Confirm starts the session. While a session runs the face becomes the live readout:
 * 24 h clock normally, or a 30-day ring in warp mode (click / wheel / drag set the [1..30]-day
 * target) with a small sun/moon riding the rim.
 *
 * Rendering is hand-rolled GUI geometry (arcs as quads).
 */
public class MeditationScreen extends Screen {

    private static final float TWO_PI = (float) (Math.PI * 2.0);

    // palette (ARGB)
    private static final int GOLD = 0xFFE8C170;       // selected indicator / major ticks
    private static final int GOLD_DIM = 0xFF8A6D3B;   // minor ticks / portrait frame
    private static final int TEXT = 0xFFEDE6D6;
    private static final int GREY = 0xFF9A9384;
    // warp-mode palette (blue)
    private static final int WARP = 0xFF7FC8E8;       // warp indicator / accent
    private static final int WARP_DIM = 0xFF3C6A80;   // warp minor ticks / idle endless ring

    private static final int MAX_DAYS = 30;

    // The player's last used mode + day count, kept for the client session so the screen re-opens
    // showing what was last chosen.
    private static boolean lastWarp = false;
    private static int lastDays = 1;

    private final ItemStack clock = new ItemStack(Items.f_42524_);

    private int selected = -1;         // idle meditate target hour
    private int days = lastDays;       // idle warp target days [1..30]
    private boolean warp = lastWarp;   // local mode toggle (idle)
    private boolean endless = false;   // warp: no auto-stop
    private boolean serverClosed = false;

    private Button confirm, modeBtn, endlessBtn;

    private float cx, cy, radius;
    private long targetAbs = -1L;   // target absolute day time (set on confirm, moved on by the time spent waiting; -1 = none/endless)
    private long startAbs = 0L;     // absolute day time the session was confirmed (progress start)
    private long waitAbs = -1L;     // day time at the last frame spent waiting for the others (-1 = not waiting)

    public MeditationScreen() {
        super(Component.m_237115_("meditate.gui.title"));
    }

    @Override
    protected void m_7856_() {
        // The default is one hour after the next full hour. Example: 06:30 gives 08:00, while an
        // exact 06:00 gives 07:00.
        if (selected < 0) selected = ((int) Math.ceil(hourNow()) + 1) % 24;  // default: after now
        // Size the face to the available space so the controls never overlap it.
        radius = Math.max(40f, Math.min(90f, (this.f_96544_ - 134f) / 2f));
        // Shift the whole face right of center to leave room for a portrait column on the left.
        cx = Math.min(this.f_96543_ * 0.7f, this.f_96543_ - radius - 20f);
        cy = 30f + radius + 14f;
        // With the radius formula above, the confirm button's bottom edge lands exactly at the
        // screen height: rowY + 24 + 20 = 2 * radius + 134. Example: height 300 gives radius 83,
        // cy 127, rowY 256 and a confirm row spanning 280..300.
        int rowY = (int) (cy + radius + 46f);
        int half = 110, gap = 6;
        modeBtn = this.m_142416_(Button.m_253074_(Component.m_237119_(), b -> toggleMode())
                .m_252987_((int) cx - half - gap / 2, rowY, half, 20).m_253136_());
        endlessBtn = this.m_142416_(Button.m_253074_(Component.m_237119_(), b -> endless = !endless)
                .m_252987_((int) cx + gap / 2, rowY, half, 20).m_253136_());
        confirm = this.m_142416_(Button.m_253074_(Component.m_237115_("meditate.gui.confirm"), b -> confirm())
                .m_252987_((int) cx - 55, rowY + 24, 110, 20).m_253136_());
    }

    /**
     * Do NOT pause the SP integrated server with this screen open: a paused server stops the
     * day-clock from advancing, which freezes the skip (it would never reach the wake hour). Returning
     * false keeps the world ticking so time-skip actually progresses.
     */
    @Override
    public boolean m_7043_() {
        return false;
    }

    /** Picker is interactive only while idle (nothing confirmed/active). */
    private boolean canPick() {
        return ClientMeditation.mode == Net.IDLE;
    }

    /** True when warp mode is chosen and warping is allowed. */
    private boolean warpActive() {
        return warp && ClientMeditation.warpAllowed;
    }

    private void toggleMode() {
        // The mode is locked once a session starts, and also when warp is not allowed.
        if (!canPick() || !ClientMeditation.warpAllowed) return;
        warp = !warp;
        lastWarp = warp;
    }

    /** Hours while meditating; days [1..30] while warping (unchanged while endless). */
    private void step(int d) {
        if (!canPick()) return;
        if (warpActive()) {
            if (!endless) days = Mth.m_14045_(days + d, 1, MAX_DAYS);
            // This is written even when endless leaves days unchanged, so the remembered value
            // stays in step.
            lastDays = days;
        } else {
            selected = Math.floorMod(selected + d, 24);
        }
    }

    private void confirm() {
        if (!canPick() || this.f_96541_ == null || this.f_96541_.f_91073_ == null) return;
        boolean w = warpActive();
        // Both selected and days are always sent. The endless flag is only set when warp is
        // actually in use.
        Net.CH.sendToServer(new Net.TargetPacket(selected, days, w && endless, w));
        // Project the end locally so the readout can show progress right away.
        this.startAbs = this.f_96541_.f_91073_.m_46468_();
        // Endless warps have no projected end, so -1 is kept. A warp otherwise ends days * 24000
        // ticks ahead, and a meditation ends at the next occurrence of the selected hour.
        this.targetAbs = (w && endless) ? -1L
                : startAbs + (w ? days * 24000L : ticksToHour());
        // This is flipped locally before any server reply, so the picker locks and the live
        // readout shows on the next frame.
        ClientMeditation.mode = Net.SKIPPING; // immediate UI flip to active
    }

    /** Ticks from "now" to the next occurrence of the selected hour (a full day if now is exactly that hour). */
    private long ticksToHour() {
        if (this.f_96541_ == null || this.f_96541_.f_91073_ == null) return 0;
        long now = Math.floorMod(this.f_96541_.f_91073_.m_46468_(), 24000L);
        // Maps the selected hour back to day time, where tick 0 is 06:00. Example: hour 7 gives
        // 1000, and hour 3 gives -3000, which wraps to 21000.
        long target = Math.floorMod((selected - 6) * 1000L, 24000L);
        long rem = Math.floorMod(target - now, 24000L);
        // A zero distance means the target is now, so the next occurrence is a whole day ahead,
        // matching the 24-hour span the idle face draws.
        return rem == 0 ? 24000L : rem;
    }

    @Override
    public boolean m_7933_(int key, int scan, int mods) {
        if (canPick()) {
            if (key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER || key == GLFW.GLFW_KEY_SPACE) { confirm(); return true; }
            // This group of keys steps back one unit, and the next line's group steps forward.
            if (key == GLFW.GLFW_KEY_LEFT || key == GLFW.GLFW_KEY_A || key == GLFW.GLFW_KEY_DOWN || key == GLFW.GLFW_KEY_S) { step(-1); return true; }
            if (key == GLFW.GLFW_KEY_RIGHT || key == GLFW.GLFW_KEY_D || key == GLFW.GLFW_KEY_UP || key == GLFW.GLFW_KEY_W) { step(1); return true; }
            if (key == GLFW.GLFW_KEY_TAB || key == GLFW.GLFW_KEY_M) { toggleMode(); return true; }
            if (key == GLFW.GLFW_KEY_E && warpActive()) { endless = !endless; return true; } // endless: no auto-stop
        }
        return super.m_7933_(key, scan, mods);
    }

    @Override
    public boolean m_6050_(double mx, double my, double delta) {
        // Any nonzero wheel delta moves exactly one step, whatever its size.
        if (canPick() && delta != 0) { step(delta > 0 ? 1 : -1); return true; }
        return super.m_6050_(mx, my, delta);
    }

    /** Click (or start a drag) on the face to set the hour/day target. */
    @Override
    public boolean m_6375_(double mx, double my, int button) {
        if (button == 0 && pickAt(mx, my)) return true;
        return super.m_6375_(mx, my, button);
    }

    /** Sweep-to-set: holding left and dragging moves the hand with the cursor. */
    @Override
    public boolean m_7979_(double mx, double my, int button, double dx, double dy) {
        if (button == 0 && pickAt(mx, my)) return true;
        return super.m_7979_(mx, my, button, dx, dy);
    }

    /** Set the target under (mx,my) on the live idle face; returns true if the point selected something. */
    private boolean pickAt(double mx, double my) {
        if (!canPick()) return false;
        if (warpActive()) {
            // Endless warps have no day target, so the click falls through to the rest of the
            // screen.
            if (endless) return false;
            int d = dayAt(mx, my);
            // Off the ring this returns false so the click can still reach the buttons through the
            // superclass.
            if (d < 1) return false;
            lastDays = d;
            this.days = d;
        } else {
            int h = hourAt(mx, my);
            if (h < 0) return false;
            this.selected = h;
        }
        return true;
    }

    /** Server already cleared the player/state — just close without re-sending StopPacket. */
    public void closeFromServer() {
        // The flag must be set before the screen is closed, because closing runs the removal hook
        // below, which checks it to skip the StopPacket.
        this.serverClosed = true;
        if (this.f_96541_ != null) this.f_96541_.m_91152_(null);
    }

    /** Closing the screen ends the player's own session, unless the server closed it. */
    @Override
    public void m_7861_() {
        // A stop is sent only when this player is meditating, and it is skipped when the server
        // closed the screen.
        if (!serverClosed && ClientMeditation.selfMeditating)
            Net.CH.sendToServer(new Net.StopPacket());
    }

    // ---------------------------------------------------------------------------------------------
    // render
    // ---------------------------------------------------------------------------------------------

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float pt) {
        if (this.f_96541_ == null || this.f_96541_.f_91073_ == null) return;

        boolean idle = ClientMeditation.mode == Net.IDLE;
        boolean w = warpActive();
        // While idle, any stale projection from an earlier session is dropped.
        if (idle) targetAbs = -1L;   // no session yet

        // The mode button shows only when warp is allowed and responds only while idle. The
        // endless button shows only in warp mode.
        modeBtn.f_93624_ = ClientMeditation.warpAllowed;
        modeBtn.f_93623_ = idle;
        modeBtn.m_93666_(Component.m_237115_(w ? "meditate.gui.mode_warp" : "meditate.gui.mode_meditate"));
        endlessBtn.f_93624_ = w;
        endlessBtn.f_93623_ = idle;
        endlessBtn.m_93666_(Component.m_237115_(endless ? "meditate.gui.endless_on" : "meditate.gui.endless"));
        confirm.f_93623_ = idle;
        confirm.m_93666_(Component.m_237115_(w ? "meditate.gui.confirm_warp" : "meditate.gui.confirm"));

        // The rate is sampled every frame before drawing, so the ETA uses the latest estimate.
        updateRate();
        if (w) renderWarp(g, mouseX, mouseY, idle);
        else renderMeditate(g, mouseX, mouseY, idle);

        // title (mode-specific)
        g.m_280653_(this.f_96547_, Component.m_237115_(w ? "meditate.gui.title_warp" : "meditate.gui.title"),
                (int) cx, (int) (cy - radius - 30f), w ? WARP : GOLD);
        g.m_280430_(this.f_96547_, Component.m_237115_(w ? "meditate.gui.hint_warp" : "meditate.gui.hint"), 8, this.f_96544_ - 12, GREY);

        if (MeditationCamera.portrait) renderPortrait(g);
        // The buttons are drawn last, over the face.
        super.m_88315_(g, mouseX, mouseY, pt);
    }

    // ---- meditate (24-hour) view ----

    private void renderMeditate(GuiGraphics g, int mouseX, int mouseY, boolean idle) {
        float now = hourNow();
        float span = Mth.m_14091_(selected - now, 24f);   // hours from now until the selected hour
        if (idle && span < 0.001f) span = 24f;            // can't select "right now"; skip a full day
        int hover = idle ? hourAt(mouseX, mouseY) : -1;

        // ============ shaped geometry (one batch, under the items + text) ============
        g.m_280262_();
        Shapes sh = Shapes.begin(g);
        sh.arc(cx, cy, 0, radius + 14, 0, TWO_PI, 0xB0100E0B);            // dial
        sh.arc(cx, cy, radius - 7, radius, 0, TWO_PI, 0xFF2C261E);       // ring track
        // The span sweeps clockwise from the now hand by span/24 of a turn.
        sh.arc(cx, cy, radius - 7, radius, ang24(now), ang24(now) + (span / 24f) * TWO_PI, idle ? 0xFFB0802C : 0xFFE8A640); // span
        for (int h = 0; h < 24; h++) {                                                // hour ticks
            boolean major = (h % 6 == 0);
            float a = ang24(h);
            sh.arc(cx, cy, radius - (major ? 17 : 12), radius - 8, a - 0.013f, a + 0.013f, major ? GOLD : GOLD_DIM);
        }
        if (hover >= 0 && hover != selected) {                            // hover dot
            float a = ang24(hover);
            sh.arc(px(a, radius - 3.5f), py(a, radius - 3.5f), 0, 3.5f, 0, TWO_PI, 0x90FFFFFF);
        }
        float as = ang24(selected);                                       // selected hand
        sh.line(cx, cy, px(as, radius - 6), py(as, radius - 6), 1.5f, 0xC0E8C170);
        sh.arc(px(as, radius - 3.5f), py(as, radius - 3.5f), 0, 4.5f, 0, TWO_PI, GOLD);
        float an = ang24(now);                                            // now hand
        sh.line(cx, cy, px(an, radius - 22), py(an, radius - 22), 2.5f, 0xFFF2EEE4);
        sh.arc(cx, cy, 0, 22, 0, TWO_PI, 0xE01C1712);                     // hub
        sun(sh, cx, cy - radius - 7);                                     // fixed day indicator at noon
        moon(sh, cx, cy + radius + 7, 0xFF100E0B);                        // fixed night indicator at midnight
        sh.end();

        // ============ vanilla text overlay (after sh.end()) ============
        for (int h = 0; h < 24; h += 3) {                                 // hour numbers every 3 hours
            float a = ang24(h);
            g.m_280137_(this.f_96547_, String.valueOf(h),
                    (int) px(a, radius - 27),
                    (int) py(a, radius - 27) - 4, (h % 6 == 0) ? TEXT : GREY);
        }
        renderClockItem(g);                                               // centre hub item

        Component info = Component.m_237110_("meditate.gui.info",
                clockText(now), String.format("%02d:00", selected), duration(span));
        g.m_280653_(this.f_96547_, info, (int) cx, (int) (cy + radius + 20), TEXT);
        String eta = etaText(span);                                       // live: time left to session end
        Component status = switch (ClientMeditation.mode) {
            case Net.SKIPPING -> eta != null
                    ? Component.m_237110_("meditate.gui.skipping_eta", eta)
                    : Component.m_237115_("meditate.gui.skipping");
            case Net.WAITING -> Component.m_237110_("meditate.gui.waiting",
                    ClientMeditation.waitReady, ClientMeditation.waitTotal);
            default -> Component.m_237115_("meditate.gui.choose");
        };
        g.m_280653_(this.f_96547_, status, (int) cx, (int) (cy + radius + 32), idle ? GREY : GOLD);
    }

    // ---- warp (30-day) view ----

    private void renderWarp(GuiGraphics g, int mouseX, int mouseY, boolean idle) {
        long now = this.f_96541_.f_91073_.m_46468_();
        // No warp tick runs while waiting for the others, so the projection moves on by the time that wait takes.
        if (ClientMeditation.mode == Net.WAITING) { if (targetAbs >= 0 && waitAbs >= 0) targetAbs += now - waitAbs; waitAbs = now; } else waitAbs = -1L;
        // When idle this shows the chosen count. While running it is the days left to the
        // projected end, or -1 when there is none.
        float remDays = idle ? days
                : (targetAbs >= 0 ? Math.max(0, targetAbs - now) / 24000f : -1f); // days left until the target
        // A running session without a projected end is drawn as endless.
        boolean showEndless = idle ? endless : (targetAbs < 0);
        // This is clamped so a day time before startAbs shows zero rather than a negative value.
        float passedDays = idle ? 0f : Math.max(0, now - startAbs) / 24000f;
        int hover = (idle && !endless) ? dayAt(mouseX, mouseY) : -1;
        float todNow = hourNow();

        // ============ shaped geometry (one batch, under the items + text) ============
        g.m_280262_();
        Shapes sh = Shapes.begin(g);
        sh.arc(cx, cy, 0, radius + 14, 0, TWO_PI, 0xB00B0E10);            // dial
        sh.arc(cx, cy, radius - 7, radius, 0, TWO_PI, 0xFF1E262C);       // ring track
        if (showEndless) {                                                // full ring — no auto-stop
            sh.arc(cx, cy, radius - 7, radius, 0, TWO_PI, idle ? WARP_DIM : WARP);
        } else if (remDays > 0) {                                         // remaining days out of 30
            sh.arc(cx, cy, radius - 7, radius, 0, (remDays / MAX_DAYS) * TWO_PI, idle ? 0xFF4F94B4 : WARP);
        }
        for (int d = 1; d <= MAX_DAYS; d++) {                             // day ticks
            boolean major = (d % 5 == 0);
            float a = angDay(d);
            sh.arc(cx, cy, radius - (major ? 17 : 12), radius - 8, a - 0.012f, a + 0.012f, major ? WARP : WARP_DIM);
        }
        if (hover >= 1 && hover != days) {                                // hover dot
            float a = angDay(hover);
            sh.arc(px(a, radius - 3.5f), py(a, radius - 3.5f), 0, 3.5f, 0, TWO_PI, 0x90FFFFFF);
        }
        if (!showEndless) {                                               // selected/remaining hand
            float a = angDay(idle ? days : Math.max(remDays, 0.0001f));
            sh.line(cx, cy, px(a, radius - 6), py(a, radius - 6), 1.5f, 0xC07FC8E8);
            sh.arc(px(a, radius - 3.5f), py(a, radius - 3.5f), 0, 4.5f, 0, TWO_PI, WARP);
        }
        float at = ang24(todNow);                                         // live sun (day) / moon (night)
        // The sun shows from 06:00 up to 18:00 and the moon otherwise, riding just outside the
        // ring.
        if (todNow >= 6f && todNow < 18f) sun(sh, px(at, radius + 7), py(at, radius + 7));
        else moon(sh, px(at, radius + 7), py(at, radius + 7), 0xFF0B0E10);
        sh.arc(cx, cy, 0, 22, 0, TWO_PI, 0xE0121A1E);                    // hub
        sh.end();

        // ============ vanilla text overlay (after sh.end()) ============
        for (int d = 5; d <= MAX_DAYS; d += 5) {                          // day numbers
            float a = angDay(d);
            g.m_280137_(this.f_96547_, String.valueOf(d),
                    (int) px(a, radius - 27),
                    (int) py(a, radius - 27) - 4, TEXT);
        }
        renderClockItem(g);                                               // centre hub item

        Component info = showEndless
                ? Component.m_237110_("meditate.gui.info_endless", clockText(hourNow()))
                : Component.m_237110_("meditate.gui.info_warp",
                clockText(hourNow()), duration(Math.max(0f, remDays) * 24f));
        g.m_280653_(this.f_96547_, info, (int) cx, (int) (cy + radius + 20), TEXT);
        String eta = remDays >= 0 ? etaText(remDays * 24f) : null;        // live: time left while warping
        String passed = duration(passedDays * 24f);
        Component status = switch (ClientMeditation.mode) {
            case Net.SKIPPING -> showEndless
                    ? Component.m_237110_("meditate.gui.skipping_endless", passed)
                    : (eta != null ? Component.m_237110_("meditate.gui.skipping_eta", eta)
                    : Component.m_237115_("meditate.gui.skipping"));
            case Net.WAITING -> Component.m_237110_("meditate.gui.waiting",
                    ClientMeditation.waitReady, ClientMeditation.waitTotal);
            default -> Component.m_237115_(endless ? "meditate.gui.choose_endless" : "meditate.gui.choose_days");
        };
        g.m_280653_(this.f_96547_, status, (int) cx, (int) (cy + radius + 32), idle ? GREY : WARP);
    }

    // ---- shared primitives (triangle batch — see Shapes) ----

    /** Sun rays + disk (fixed noon indicator in meditate view, live sun on the rim in warp view). */
    private static void sun(Shapes sh, float x, float y) {
        sh.arc(x, y, 0, 3.6f, 0, TWO_PI, 0xFFFFD45A);
        for (int i = 0; i < 8; i++) {
            float a = i * TWO_PI / 8f;
            sh.line(x + Mth.m_14031_(a) * 5f, y - Mth.m_14089_(a) * 5f, x + Mth.m_14031_(a) * 7.5f, y - Mth.m_14089_(a) * 7.5f, 1.2f, 0xFFFFC83A);
        }
    }

    /** Crescent (fixed midnight indicator in meditate view, live moon on the rim in warp view). {@code bg} is the cut-out colour. */
    private static void moon(Shapes sh, float x, float y, int bg) {
        sh.arc(x, y, 0, 4.8f, 0, TWO_PI, 0xFFD6DCE8);
        // The second, offset disk paints over the first in bg, leaving a crescent. Callers pass
        // the dial's RGB so the cut-out reads as background.
        sh.arc(x + 2.4f, y - 1.4f, 0, 4.2f, 0, TWO_PI, bg);
    }

    private void renderClockItem(GuiGraphics g) {
        // Shifted by 16 and scaled by 2, the item is drawn 32 px wide and centred on (cx, cy). The
        // push/pop keeps this transform from reaching later drawing.
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(cx - 16, cy - 16, 0);
        g.m_280168_().m_85841_(2f, 2f, 1f);
        g.m_280480_(clock, 0, 0);
        g.m_280168_().m_85849_();
    }

    /** 3D player portrait (inventory-style) in the left column. */
    private void renderPortrait(GuiGraphics g) {
        if (this.f_96541_ == null || this.f_96541_.f_91074_ == null) return;
        int pw = (int) (radius * 1.25f);
        int ph = (int) (radius * 2f + 28);
        // The portrait is centred left of the face, but its left edge stays at least 8 px from the
        // screen edge.
        int pcx = (int) Math.max(pw / 2f + 8, cx - radius - 24 - pw / 2f);
        int x0 = pcx - pw / 2, x1 = pcx + pw / 2;
        int y0 = (int) (cy - radius - 14), y1 = y0 + ph;
        g.m_280509_(x0, y0, x1, y1, 0xB0100E0B);
        g.m_280509_(x0, y0, x1, y0 + 1, GOLD_DIM);
        g.m_280509_(x0, y1 - 1, x1, y1, GOLD_DIM);
        g.m_280509_(x0, y0, x0 + 1, y1, GOLD_DIM);
        g.m_280509_(x1 - 1, y0, x1, y1, GOLD_DIM);
        int scale = (int) (radius * 0.72f);
        InventoryScreen.m_274545_(g, pcx, y1 - 16, scale, 28f, -8f, this.f_96541_.f_91074_);
    }

    // ---- time rate (EMA of game ticks per real ms, sampled while skipping) → on-screen ETA ----
    private long sampleMs = -1, sampleDay;
    private double ticksPerMs; // >0 once measurable

    private void updateRate() {
        if (this.f_96541_ == null || this.f_96541_.f_91073_ == null) return;
        long now = System.currentTimeMillis(), day = this.f_96541_.f_91073_.m_46468_();
        // Any frame outside an active skip resets the baseline and the rate. A new session never
        // inherits an old estimate, and the ETA stays hidden until a fresh sample exists.
        if (sampleMs < 0 || ClientMeditation.mode != Net.SKIPPING) { // only sample while actually skipping
            sampleMs = now; sampleDay = day; ticksPerMs = 0; return;
        }
        long dt = now - sampleMs;
        // A window shorter than 500 ms is too short, so the baseline is kept and the next frame
        // tries again.
        if (dt < 500) return;                                 // sample ~2 Hz
        // This is clamped at zero so a backwards jump in day time cannot give a negative rate.
        // Example: 10000 ticks in 500 ms is 20 ticks per ms.
        double r = (double) Math.max(0, day - sampleDay) / dt;
        // The first measurement seeds the average directly. Later ones weigh the new sample at 40%
        // against 60% history.
        ticksPerMs = (ticksPerMs <= 0) ? r : ticksPerMs * 0.6 + r * 0.4;
        sampleMs = now; sampleDay = day;
    }

    /** Real-time left for {@code hours} of game progression, as m:ss / h:mm:ss; null if not yet measurable. */
    private String etaText(float hours) {
        // This stays null until a rate has been measured, so callers fall back to text without an
        // ETA.
        if (ticksPerMs <= 0.0001) return null;
        // Hours times 1000 is game ticks, and dividing by ticks per ms gives real ms, then seconds
        // rounded up. Example: 6 hours at 2 ticks/ms is 3000 ms, shown as 0:03.
        int sec = (int) Math.ceil((hours * 1000.0 / ticksPerMs) / 1000.0);
        return (sec >= 3600) ? String.format("%d:%02d:%02d", sec / 3600, (sec / 60) % 60, sec % 60)
                : String.format("%d:%02d", sec / 60, sec % 60);
    }

    // ---------------------------------------------------------------------------------------------
    // time math (hours 0..24; 0/24 = midnight, 6 = dawn, 12 = noon, 18 = dusk)
    // ---------------------------------------------------------------------------------------------

    private float hourNow() {
        if (Minecraft.m_91087_().f_91073_ == null) return 0;
        long t = Minecraft.m_91087_().f_91073_.m_46468_();
        // The 6000 offset puts tick 0 at 06:00. Tick 6000 gives 12.0 and tick 18000 wraps to 0.0,
        // midnight.
        return Math.floorMod(t + 6000, 24000) / 1000f;   // dawn(t=0)=6
    }

    /**
     * Noon maps to angle 0, the top of the face. Hour 18 is a quarter turn clockwise and midnight
     * is at the bottom; hourAt inverts this.
     */
    private static float ang24(float hour) { return (hour - 12f) / 24f * TWO_PI; }

    /** Angle for day d (1..30); day 30 sits at the top. */
    private static float angDay(float day) { return (day / MAX_DAYS) * TWO_PI; }

    private float px(float a, float r) { return cx + Mth.m_14031_(a) * r; }
    private float py(float a, float r) { return cy - Mth.m_14089_(a) * r; }

    /** Angle (0=top, clockwise) from the cursor, or -1 if outside the interactive ring. */
    private double angleAt(double mx, double my) {
        double dx = mx - cx, dy = my - cy;
        double d = Math.sqrt(dx * dx + dy * dy);
        // The centre hub (inside 30% of the radius) and anything past the dial's outer edge at
        // radius + 14 cannot be picked.
        if (d < radius * 0.3 || d > radius + 14) return -1;
        // The arguments are swapped and dy is negated so 0 points up and angles grow clockwise in
        // screen space, where y grows downward. Negative results are shifted into [0, 2π).
        double a = Math.atan2(dx, -dy);
        return a < 0 ? a + TWO_PI : a;
    }

    /** Hour (0..23) selected by the cursor, or -1. */
    private int hourAt(double mx, double my) {
        double a = angleAt(mx, my);
        // This inverts ang24: the +12 puts noon at the top, and rounding snaps to the nearest
        // hour. Example: a quarter turn gives 6 + 12 = 18.
        return a < 0 ? -1 : Math.floorMod((int) Math.round(a / TWO_PI * 24.0 + 12.0), 24);
    }

    /** Day (1..30) selected by the cursor, or -1. */
    private int dayAt(double mx, double my) {
        double a = angleAt(mx, my);
        if (a < 0) return -1;
        int d = (int) Math.round(a / TWO_PI * MAX_DAYS);
        // A rounded 0 near the top counts as day 30, since day 30 sits at the top. Angles just
        // short of a full turn also round to 30.
        return d <= 0 ? MAX_DAYS : Math.min(d, MAX_DAYS);
    }

    private static String clockText(float hour) {
        int h = (int) hour;
        // Minutes are truncated, so 6.999 shows as 06:59.
        int m = Math.round((hour - h) * 1000f) * 60 / 1000;
        return String.format("%02d:%02d", h, m);
    }

    private static String duration(float hours) {
        // The value is rounded to whole minutes before splitting. Example: 30.5 hours is 1830
        // minutes, shown as "1d 6h 30m".
        int total = Math.round(hours * 60f);
        int d = total / 1440, h = (total / 60) % 24, m = total % 60;
        return d > 0 ? String.format("%dd %dh %02dm", d, h, m) : String.format("%dh %02dm", h, m);
    }

    /**
     * Batched GUI geometry. The face (arcs, hands, indicators) is emitted as raw colored triangles
     * into a single immediate {@link BufferBuilder} and flushed with one draw. Call {@link #end()}
     * after the last shape, then draw items + vanilla text on top.
     */
    private static final class Shapes {
        private final BufferBuilder b;
        private final Matrix4f m;

        private Shapes(BufferBuilder b, Matrix4f m) { this.b = b; this.m = m; }

        static Shapes begin(GuiGraphics g) {
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            RenderSystem.disableCull(); // winding-independent: one quad orientation for every shape
            RenderSystem.setShader(GameRenderer::m_172811_);
            BufferBuilder b = Tesselator.m_85913_().m_85915_();
            b.m_166779_(VertexFormat.Mode.TRIANGLES, DefaultVertexFormat.f_85815_);
            return new Shapes(b, g.m_280168_().m_85850_().m_252922_());
        }

        void end() {
            // Everything queued since begin reaches the screen only here. Items and text must be
            // drawn after this call to appear on top.
            BufferUploader.m_231202_(b.m_231175_());
            // This restores the state that begin changed, so later GUI drawing sees culling on and
            // blending off.
            RenderSystem.enableCull();
            RenderSystem.disableBlend();
        }

        /** Annular sector (r0<r1) at screen angles (0=top, clockwise), subdivided to ~3.75 degree chords. */
        void arc(float cx, float cy, float r0, float r1, float a0, float a1, int c) {
            // A full ring uses 96 segments. At least 2 are emitted even for a zero-width sweep.
            int n = Math.max(2, (int) Math.ceil(Math.abs(a1 - a0) / 0.06544985f));
            for (int i = 0; i < n; i++) {
                float t0 = a0 + (a1 - a0) * i / n, t1 = a0 + (a1 - a0) * (i + 1) / n;
                float s0 = Mth.m_14031_(t0), c0 = Mth.m_14089_(t0);
                float s1 = Mth.m_14031_(t1), c1 = Mth.m_14089_(t1);
                quad(cx + s0 * r0, cy - c0 * r0, cx + s0 * r1, cy - c0 * r1, cx + s1 * r1, cy - c1 * r1, cx + s1 * r0, cy - c1 * r0, c);
            }
        }

        /** Thick line segment as one quad. */
        void line(float x1, float y1, float x2, float y2, float w, int c) {
            float dx = x2 - x1, dy = y2 - y1;
            float len = Mth.m_14116_(dx * dx + dy * dy);
            if (len < 0.001f) return;
            // This is the unit perpendicular scaled to half the width, so the quad is w pixels
            // wide and centred on the segment.
            float nx = -dy / len * (w / 2), ny = dx / len * (w / 2);
            quad(x1 + nx, y1 + ny, x2 + nx, y2 + ny, x2 - nx, y2 - ny, x1 - nx, y1 - ny, c);
        }

        private void quad(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4, int c) {
            v(x1, y1, c); v(x2, y2, c); v(x3, y3, c);
            // Two triangles share the 1–3 diagonal, so the four corners must be given in perimeter
            // order.
            v(x1, y1, c); v(x3, y3, c); v(x4, y4, c);
        }

        private void v(float x, float y, int c) {
            // Colours are packed ARGB. The unsigned shift keeps the alpha byte positive, so 0xB0
            // stays 176.
            b.m_252986_(m, x, y, 0f).m_6122_(c >> 16 & 255, c >> 8 & 255, c & 255, c >>> 24).m_5752_();
        }
    }
}
