/*
 * Cycles through strings with the same index and wait tables as BitmapMoveSprite and draws the
 * current one with its left end at x and its baseline at y. Neither constructor sets color or
 * font.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 *	文字列のスプライト
 *	str[TableString[CounterTable]] を WaitString[CounterTable] フレーム表示する
 *	（テーブルの決まりは BitmapMoveSprite と同じ）
 *	x は左端、y はベースライン
 */
public class StringMoveSprite extends MoveSprite {

	protected String	str[];
	protected int		TableString[];
	protected int		WaitString[];
	protected int		CounterTable;
	protected int		CounterWait;
	protected Color		color;
	protected Font		font;
	protected FontMetrics	fm;

	// 文字列一つだけ
	StringMoveSprite(String s, Applet a, int x, int y) {
		// Table {0} and wait {1} make every update re-select index 0, so the text never changes.
		this(new String[] {s}, new int[] {0}, new int[] {1}, a, x, y);
	}

	StringMoveSprite(String strs[], int table[], int wait[], Applet a, int x, int y) {
		super(x, y, 0, 0);
		str = strs;
		TableString = table;
		WaitString = wait;
		CounterWait = WaitString[CounterTable];
	}

	public void update() {
		if (enabled) {
			if (--CounterWait <= 0) {
				CounterTable = nextTable(TableString, WaitString, CounterTable);
				CounterWait = WaitString[CounterTable];
			}
		}
		super.update();
	}

	public void paint(Graphics g) {
		if (!visible) return;
		g.setColor(color);
		g.setFont(font);
		g.drawString(str[TableString[CounterTable]], x, y);
	}
}
