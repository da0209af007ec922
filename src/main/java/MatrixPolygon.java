/*
 * Holds a 2x3 affine matrix to which each setHenkan call applies its step on the left, so calls
 * take effect on a point in the order they are made. henkan sends every point of the model polygon
 * through the matrix, rounds to int, and writes into a second polygon that must have at least as
 * many points.
 */
import java.awt.Polygon;

/**
 *	多角形の変換行列
 *	setHenkanSize → setHenkanAngle → setHenkanPos の順に呼ぶと
 *	拡大縮小してから回転し、位置へ移動する変換になる
 *	角度は画面の上方向が0、時計回りにプラス
 */
public class MatrixPolygon {

	// | m00 m01 m02 |
	// | m10 m11 m12 |
	protected double	m00, m01, m02, m10, m11, m12;

	public MatrixPolygon() {
		initMatrix();
	}

	// 単位行列にする
	public void initMatrix() {
		m00 = 1; m01 = 0; m02 = 0;
		m10 = 0; m11 = 1; m12 = 0;
	}

	// 拡大縮小（x,y軸方向毎）
	public void setHenkanSize(double zx, double zy) {
		m00 *= zx; m01 *= zx; m02 *= zx;
		m10 *= zy; m11 *= zy; m12 *= zy;
	}

	// 回転
	public void setHenkanAngle(double angle) {
		double c = Math.cos(angle);
		double s = Math.sin(angle);
		// Example: at angle pi/2, c is 0 and s is 1, so (1, 0) maps to (0, 1), rightward turning
		// to downward on screen.
		double a00 = c*m00 - s*m10, a01 = c*m01 - s*m11, a02 = c*m02 - s*m12;
		double a10 = s*m00 + c*m10, a11 = s*m01 + c*m11, a12 = s*m02 + c*m12;
		m00 = a00; m01 = a01; m02 = a02;
		m10 = a10; m11 = a11; m12 = a12;
	}

	// 平行移動
	public void setHenkanPos(int x, int y) {
		m02 += x;
		m12 += y;
	}

	public double henkanX(double x, double y) {
		return m00*x + m01*y + m02;
	}

	public double henkanY(double x, double y) {
		return m10*x + m11*y + m12;
	}

	// 変換 model→poly
	public void henkan(Polygon model, Polygon poly) {
		for (int i = 0; i < model.npoints; i++) {
			poly.xpoints[i] = (int)Math.round(henkanX(model.xpoints[i], model.ypoints[i]));
			poly.ypoints[i] = (int)Math.round(henkanY(model.xpoints[i], model.ypoints[i]));
		}
		poly.invalidate();
	}
}
