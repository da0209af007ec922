/*
 * Draws a speech bubble: a rounded rectangle as wide as the text and as high as the font, centred
 * on x, y, with a triangular tail TAIL pixels below it, then the text in the foreground colour.
 * init sets the text and colours, setPos moves it, and start(flgTime, time) shows it; when flgTime
 * is set, update stops it after time frames.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 *	吹き出し（敵キャラの上に表示するキー文字）
 *	x, y は吹き出しの中心
 */
public class Fukidashi extends Sprite {

	protected Font		font;
	protected FontMetrics	fm;
	protected String	text;
	protected Color		colFg, colBg;
	protected int		x, y;
	protected boolean	flgTime;	// 時間で消えるか
	protected int		ctrTime;	// 残りフレーム数

	// しっぽの大きさ
	protected static final int	TAIL = 6;

	public Fukidashi(Font f, FontMetrics fm) {
		font = f;
		this.fm = fm;
		text = "";
	}

	public void init(String text, Color fg, Color bg) {
		this.text = text;
		colFg = fg;
		colBg = bg;
	}

	// flgTime が true なら time フレームで消える
	public void start(boolean flgTime, int time) {
		this.flgTime = flgTime;
		ctrTime = time;
		start();
	}

	public void setPos(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void update() {
		if (enabled && flgTime && (--ctrTime <= 0)) stop();
	}

	public void paint(Graphics g) {
		if (!visible) return;
		int w = fm.stringWidth(text);
		int h = fm.getHeight();
		int left = x - (w >> 1);
		int top = y - (h >> 1);
		g.setColor(colBg);
		g.fillRoundRect(left, top, w, h, h >> 1, h >> 1);
		g.fillPolygon(new int[] {x - TAIL, x + TAIL, x}, new int[] {top + h - 1, top + h - 1, top + h + TAIL}, 3);
		g.setColor(colFg);
		g.setFont(font);
		g.drawString(text, left, top + fm.getAscent());
	}
}
