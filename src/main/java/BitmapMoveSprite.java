/*
 * Animates a sprite by stepping through an index table into an image array, holding each entry for
 * a frame count taken from a parallel wait table. update counts the current wait down and, at
 * zero, advances with Sprite.nextTable, which follows the -1 jump-back entries and wraps at the
 * end. paint draws the chosen image centred on x, y at the nx, ny size that SetWidthHeight reads
 * from the first image.
 */
import java.applet.Applet;
import java.awt.Graphics;
import java.awt.Image;

/**
 *	画像のスプライト
 *	TableImage[CounterTable] 番の画像を WaitImage[CounterTable] フレーム表示する
 *	TableImage が -1 の所は WaitImage の負の値だけ戻る、最後まで来たら先頭へ
 *	x, y は画像の中心
 */
public class BitmapMoveSprite extends MoveSprite {

	protected Image		img[];			// 画像（読み込み前でも参照を持っておく）
	protected int		TableImage[];	// 表示する画像の番号
	protected int		WaitImage[];	// 表示するフレーム数
	protected int		CounterTable;
	protected int		CounterWait;
	protected int		paintWidth, paintHeight;	// paintZoom の表示サイズ

	protected Applet	app;

	BitmapMoveSprite(Image images[], int table[], int wait[], Applet a, int x, int y) {
		super(x, y, 0, 0);
		img = images;
		TableImage = table;
		WaitImage = wait;
		app = a;
		// CounterTable is still 0 here, so this loads the wait of the first entry.
		CounterWait = WaitImage[CounterTable];
	}

	// アニメーションを最初から
	public void init() {
		super.init();
		CounterTable = 0;
		CounterWait = WaitImage[CounterTable];
	}

	// 読み込んだ画像の大きさを取る
	public void SetWidthHeight() {
		nx = img[0].getWidth(app);
		ny = img[0].getHeight(app);
	}

	public void update() {
		if (enabled) {
			if (--CounterWait <= 0) {
				CounterTable = nextTable(TableImage, WaitImage, CounterTable);
				CounterWait = WaitImage[CounterTable];
			}
		}
		super.update();
	}

	public void paint(Graphics g) {
		if (!visible) return;
		g.drawImage(img[TableImage[CounterTable]], x - (nx >> 1), y - (ny >> 1), app);
	}

	// paintWidth, paintHeight の大きさで中心に描く
	public void paintZoom(Graphics g) {
		if (!visible) return;
		g.drawImage(img[TableImage[CounterTable]], x - (paintWidth >> 1), y - (paintHeight >> 1),
				paintWidth, paintHeight, app);
	}
}
