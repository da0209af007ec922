/*
 * A floating score label that bounces upward with shrinking hops until it disappears. Either init
 * sets the text, colour and position, and starts the label rising at SPEED_SHOKI. Each update adds
 * one to the downward speed; when it reaches the current hop speed, that speed drops by one and
 * the label is launched upward again. Once the hop speed falls below zero the sprite stops, after
 * hops of 4, 3, 2, 1 and 0.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;

public class TokutenSMS extends StringMoveSprite {
    TokutenSMS(Applet applet, Font font, FontMetrics fm) {
        super("",applet, 0,0);
        this.main = (Game)applet;
        tokuten = 0;
        this.font = font;
        this.fm = fm;

        checked = false;
    }

    // ////////////////////////////////////////////////////
    // Field
    // ////////////////////////////////////////////////////

    protected int tokuten;

    // TOKUTEN COLOR
    private static final Color[] TOKUTEN_COLOR = { new Color(0, 128, 0),
            Color.red, Color.blue, Color.yellow, Color.white, Color.lightGray };

    private static final int SPEED_SHOKI = 4;

    /**
     * Current hop speed; each hop lasts 2 * speedShoki updates before it is decremented.
     */
    private int speedShoki;

    private Game main;

    // ////////////////////////////////////////////////////
    // Method
    // ////////////////////////////////////////////////////

    public void init(int tokuten, int colorNo, int cx, int y) {
        this.tokuten = tokuten;
        this.str[0] = String.valueOf(this.tokuten);
        // The colour index wraps, so any non-negative colorNo picks a colour.
        color = TOKUTEN_COLOR[colorNo % TOKUTEN_COLOR.length];
        this.x = cx - (fm.stringWidth(str[0]) >> 1);
        this.y = y;
        speedShoki = SPEED_SHOKI;
        Xspeed = 0;
        Yspeed = speedShoki * -1;
    }

    public void init(int kind, int cx, int cy) {
        // Shows a power-of-two multiplier, e.g. kind 3 gives "x8" in colour index 2 (blue).
        this.tokuten = 1 << kind;
        this.str[0] = "x" + this.tokuten;
        color = TOKUTEN_COLOR[(kind - 1) % TOKUTEN_COLOR.length];
        this.x = cx - (fm.stringWidth(str[0]) >> 1);
        // Starts half a font height below cy.
        this.y = cy + (fm.getHeight() >> 1);
        speedShoki = SPEED_SHOKI;
        Xspeed = 0;
        Yspeed = speedShoki * -1;
    }

    public void update() {
        super.update();
        // The bounce logic runs only while the sprite is still enabled after moving.
        if (enabled) {
            ++Yspeed;
            if (Yspeed >= speedShoki) {
                --speedShoki;
                if (speedShoki < 0) {
                    stop();
                }
                Yspeed = speedShoki * -1;
            }
        }
    }

    public boolean AtariHantei(MoveSprite ms) {
        // ダメージを受ける可能性があるか
        // 得点は無い
        return false;
    }
}
