/*
 * A debris square thrown out from a hit. init picks an angle inside slice no of suu equal slices
 * of the circle, a random speed of 4 to 9, and a start point a quarter of the area's size out from
 * its centre. update moves it through MoveSprite and stops it after TIME_LIFE frames or once it is
 * more than its own size off screen.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;

/**
 *	破片（敵に当たった時に飛び散る）
 *	画面の外に出るか、TIME_LIFE フレームたつと消える
 */
public class HahenMS extends MoveSprite {

	protected Color		col;
	protected int		ctrLife;
	protected static final int	TIME_LIFE = 15;
	protected static final int	SIZE = 6;
	protected static final int	SPEED_MIN = 4;
	protected static final int	SPEED_RND = 6;

	public HahenMS(Applet a) {
		super(0, 0, SIZE, SIZE);
		checked = false;
	}

	/**
	 *	x, y を中心とする nx×ny の中から、no/suu 周の方向へ飛ばす
	 */
	public void init(int x, int y, int nx, int ny, Color col, int no, int suu) {
		init();
		double angle = Math.PI * 2 * (no + Math.random()) / suu;
		int speed = SPEED_MIN + (int)(Math.random() * SPEED_RND);
		Xspeed = (int)(Math.sin(angle) * speed);
		// Angle 0 points up: sin gives x and minus cos gives y, so the angle grows clockwise.
		Yspeed = -(int)(Math.cos(angle) * speed);
		this.x = x + (int)(Math.sin(angle) * (nx >> 2));
		this.y = y - (int)(Math.cos(angle) * (ny >> 2));
		this.col = col;
		ctrLife = TIME_LIFE;
	}

	public void update() {
		super.update();
		if (enabled) {
			if ((--ctrLife <= 0) || (x < -nx) || (x > GameApp.width + nx)
					|| (y < -ny) || (y > GameApp.height + ny)) {
				stop();
			}
		}
	}

	public void paint(Graphics g) {
		if (!visible) return;
		g.setColor(col);
		g.fillRect(x - (nx >> 1), y - (ny >> 1), nx, ny);
	}
}
