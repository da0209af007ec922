/*
 * Moving sprite drawn as a polygon that is scaled, rotated and moved from a model shape. update
 * moves the sprite and rebuilds the matrix from zoomX, zoomY, angle and position. paint then
 * transforms model into the reused poly buffer once per rebuild and fills or outlines it, or draws
 * a white line when exactly one zoom axis is zero. Static helpers turn a direction into a
 * velocity, measure angle and distance between points, and limit how far a heading may turn toward
 * a target.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

/**
 *	多角形
 *  上を下へ、左下を右へ、順回りに頂点を取ること
 */

class PolygonMoveSprite extends MoveSprite {

	protected Polygon		model;	// 原型
	protected Polygon		poly;	// 変換後の多角形
	protected Color		col, col2;
	protected boolean		flgCol;
	protected double			angle;	// 角度
	protected double			zoomX, zoomY; // 拡大縮小（x,y軸方向毎）
	protected MatrixPolygon		matrix;	// 変換に使う変換済み行列
	protected boolean			flgHenkan; // 変換を行ったか

	private MatrixPolygon		mat = new MatrixPolygon();


	/**
	 *	原型の多角形を指定してインスタンス生成
	 *	節約のため poly インスタンスは原型の頂点の数だけ作る
	 */
	public PolygonMoveSprite(Polygon model, Color col , int nx, int ny) {
		super(0,0,1,1);
		this.model = model;
		this.col = col;
		this.col2 = col;

		this.nx = nx;
		this.ny = ny;

		if (model != null) {
			int max = model.npoints;
			// poly gets as many vertices as the model and is reused for every transform; with a
			// null model it stays null.
			poly = new Polygon(new int[max], new int[max], max);
		}
		matrix = new MatrixPolygon();
	}

	public void init() {
		super.init();
		flgCol = false;
		angle = 0;
		zoomX = zoomY = 1;
		setMatrix();
	}


	public void update() {

		super.update();

		if (enabled == true) {
			setMatrix();
		}
	}

	public void setMatrix() {
		matrix.initMatrix();
		matrix.setHenkanSize(zoomX, zoomY);
		matrix.setHenkanAngle(angle);
		matrix.setHenkanPos(x, y);
		// Clearing the flag makes the next paint transform the model with the new matrix; paint
		// sets it again, so repeated paints before the next update reuse poly.
		flgHenkan = false;
	}



	public void paint(Graphics g) {
		paint(g, true);
	}

	public void paint(Graphics g, boolean fillFlag) {

		if (visible == false) return;

		if (flgHenkan == false) { // 変換されてない時はここでする
			// 変換 model→poly
			matrix.henkan(model, poly);
			flgHenkan = true;
		}

		if ((zoomX == 0) && (zoomY != 0)) {
			g.setColor(Color.white);
			g.drawLine(x, y-ny/2, x, y+ny/2);
		} else if ((zoomY == 0) && (zoomX != 0)) {
			g.setColor(Color.white);
			g.drawLine(x-nx/2, y, x+nx/2, y);
		} else {

			if (flgCol == true) {
				g.setColor(col2);
			} else {
				g.setColor(col);
			}

			if (fillFlag == true) {
				paintSub(g);
			} else {
				paintSubNotFill(g);
			}

		}
		super.paint(g);

	}

	protected void paintSub(Graphics g) {
		g.fillPolygon(poly);
	}

	protected void paintSubNotFill(Graphics g) {
		int i = 1;
		while (i < poly.npoints) {
			g.drawLine(poly.xpoints[i-1], poly.ypoints[i-1],
							poly.xpoints[i], poly.ypoints[i]);
			i++;
		}
		// Closes the outline by joining the last vertex back to the first.
		g.drawLine(poly.xpoints[0], poly.ypoints[0],
						poly.xpoints[i-1], poly.ypoints[i-1]);
	}


	// 角度direction の方向、速度speed で移動
	public void angleToSpeed(double direction, int speed) {
		mat.initMatrix();
		mat.setHenkanAngle(direction);

		// Turns a speed along direction into x and y parts through a transform matrix of its own,
		// separate from the drawing matrix, truncating each part to int.
		Xspeed = (int)mat.henkanX(0, speed);
		Yspeed = (int)mat.henkanY(0, speed);
	}


	/**
	 *	fromX, fromY から toX, toY への（荒っぽい）角度を返す
	 *	この結果は-π～+π の間
	 *	画面に対して下方向をY軸プラス
	 */
	public static double angleToTarget(int fromX, int fromY, int toX, int toY) {
		double ox = toX - fromX;
		double oy = toY - fromY;

		// 画面の上方向が0
		return Math.atan2(ox, -oy);
	}




	/**
	 *	指定角度	angle から出来る角度範囲	altAngle の角度内ならば
	 *	fromX, fromY から toX, toY への角度を返し、範囲外ならば、
	 *	最大angle方向に近づけた角度を返す
	 *	（酔うが緩やか補正）
	 */
	public static double angleToTarget(double angle, double altAngle, int fromX, int fromY, int toX, int toY) {

		double ret;

		// 画面の上方向が0
		double trg = PolygonMoveSprite.angleToTarget(fromX, fromY, toX, toY);
		// この結果は-π～+π
		if (trg < 0) {
			trg += Math.PI*2d;
		}
		// この時点で0～2PI

		double a = angle % (Math.PI*2d);
		if (a < 0) {
			a += Math.PI*2d;
		}

		double ch;

		// ch is the shorter way round between the two headings; for a = 0.2 and trg = 6.0, diff is
		// 5.8 and ch is about 0.48.
		double diff = Math.abs(trg - a);
		ch = diff;
		if (ch > Math.PI) {
			ch = (Math.PI*2d) - ch;
		}
		if (ch <= altAngle) {
			// トレース出来る範囲
			ret = trg;
		} else {
			// 指定角度	較正値altAngle の範囲内に収まらない…
			// 最大角度方向に近づける
			if (((trg > Math.PI) && (a > Math.PI))
				|| ((trg <= Math.PI) && (a <= Math.PI))) {
				if (trg < a) {
					// These results are not wrapped, so a value just below 0 or above 2π can be
					// returned.
					ret = a - altAngle;
				} else {
					ret = a + altAngle;
				}

			} else {
				if (a > Math.PI) {
					if (diff > Math.PI) {
						ret = a + altAngle;
					} else {
						ret = a - altAngle;
					}
				} else {
					if (diff < Math.PI) {
						ret = a + altAngle;
					} else {
						ret = a - altAngle;
					}
				}
			}
		}

		return ret;
	}


	public static int kyori(int x1, int y1, int x2, int y2) {
		int x = x2 - x1;
		int y = y2 - y1;

		// The root is truncated, so (0,0) to (3,4) gives 5 and (0,0) to (1,1) gives 1.
		return (int)Math.sqrt(x*x + y*y);
	}

}
