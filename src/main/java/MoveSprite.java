/*
 * Base class for sprites that have an integer centre position, a velocity added each frame and a
 * box size used for overlap tests. StartIchi places the sprite just off one screen edge, update
 * moves it while enabled, and the two AtariHantei overloads test overlap against another sprite or
 * a rectangle.
 */
import java.awt.Graphics;

public class MoveSprite extends Sprite {

	protected int		x;
	protected int		y;
	protected int		nx;
	protected int		ny;
	protected int		Xspeed;
	protected int		Yspeed;

	protected static final int		ICHI_UP = 0;
	protected static final int		ICHI_RIGHT = 1;
	protected static final int		ICHI_DOWN = 2;
	protected static final int		ICHI_LEFT = 3;

	protected boolean	checked;



	/**
	 *	画像でないスプライトインスタンス生成用
	 */

	MoveSprite(int x, int y, int nx, int ny) {
		this.x = x;
		this.y = y;
		Xspeed = 0;
		Yspeed = 0;
		this.nx = nx;	// 当たり判定サイズ
		this.ny = ny;
		checked = true;
	}

	// テーブルを使う初期化（ポインタを一つ進めて返す）
	public int		init(int pat[], int points) {
		Xspeed = 0;
		Yspeed = 0;
		// The table entry at points is not read; the index only steps past one slot so callers
		// keep a shared read position.
		points ++;
		return points;
	}

	// そういう処理をしない場合の初期化
	public void init() {
		Xspeed = 0;
		Yspeed = 0;

	}


	public void	SetWidthHeight() {
	}

	/**
		テーブルをもらってその通りスタートするもの
	*/
	public int StartIchi(int tblIchi[],
					int tblPtr,
					int width,		// 画面の幅
					int height		// 高さ
					) {

		StartIchi(tblIchi[tblPtr++],
				tblIchi[tblPtr++],
				width, height);

		return tblPtr;
	}

	public void			StartIchi(
					int tblIchi,
					int tblPos,
					int width,		// 画面の幅
					int height		// 高さ
					) {

		switch (tblIchi) {
		case ICHI_UP:
			// tblPos is a percentage along the edge, so with a width of 640 a value of 25 gives x
			// = 160; y at minus half the height puts the sprite just outside the top.
			x = width * tblPos/100;
			y = - (ny >> 1);
			break;

		case ICHI_RIGHT:
			x = width + (nx >> 1);
			y = tblPos*height/100;
			break;

		case ICHI_DOWN:
			x = width * tblPos/100;
			y = height + (ny >> 1);
			break;

		case ICHI_LEFT:
			x = - (nx >> 1);
			y = tblPos*height/100;
			break;

		default:
			x = 0;
			y = 0;
		}
	}


	public void update() {
		if (enabled == true) {
			y += Yspeed;
			x += Xspeed;
		}
	}

	public void paint(Graphics g) {

	}

	// 当たり判定
	public boolean	AtariHantei(MoveSprite mv) {
		if ((enabled == true) && (mv.enabled == true)) {
			// A hit needs the centres closer than the sum of the half sizes on both axes; the
			// strict comparisons mean boxes that only touch at an edge do not count.
			if (	(mv.x >	x - (mv.nx >> 1) - (nx >> 1))
				&&	(mv.x <	x + (mv.nx >> 1) + (nx >> 1))
				&&	(mv.y >	y - (mv.ny >> 1) - (ny >> 1))
				&&	(mv.y <	y + (mv.ny >> 1) + (ny >> 1))
				) return true;
			else return false;
		} else return false;
	}

	// 当たり判定	（座標と大きさ指定）
	public boolean	AtariHantei(int x2, int y2,
				int onx, int ony
				) {
		if (enabled == true) {
			// Here (x2, y2) is the top-left corner of an onx by ony rectangle rather than a
			// centre, and only this sprite has to be enabled.
			if (	(x2 >	x - onx - (nx >> 1))
				&&	(x2 <	x + (nx >> 1))
				&&	(y2 >	y - ony - (ny >> 1))
				&&	(y2 <	y + (ny >> 1))
				) return true;
			else return false;
		} else return false;
	}

	public void Atari(MoveSprite mv) {
	}

	// やられ判定
	public int		AtariGun() {
		// Default reaction to being shot: the sprite stops and 100 is reported.
		stop();
		return 100;
	}

}
