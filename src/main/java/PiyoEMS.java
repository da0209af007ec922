/*
 * Enemy that crosses the screen horizontally from the left or right edge while bobbing. In one
 * mode Yspeed grows by one each frame, and in the other it rises at a fixed speed. Each mode hands
 * over to the other when its counter runs out or the sprite passes the bottom or top of the
 * screen. The sprite stops once it is more than one width beyond either side.
 */
import java.applet.Applet;
import java.awt.Image;

public class PiyoEMS extends EnemyBMS {
	protected static final int	MAX_DEFENCE = 0;
	protected int		movingMode;
	protected static final int	MODE_RAKKA = 0;
	protected static final int	MODE_HABATAKI = 1;
	protected static final int	SPEED_X = 4;
	protected static final int	SPEED_Y = 3;

	protected int			ctr;
	protected static final int		CTR_RAKKA = 10;
	protected static final int		CTR_HABATAKI = 20;

	private	Game	main;

	PiyoEMS(Image	i[],
		int		table[],
		int		wait[],
		Applet	ap) {

		super(i, table, wait, ap);

		main = (Game)ap;
		cntLock = new int[1];
	}


	public int init(int mPtn[], int mPtr) {
		super.init();

		cntDefence = MAX_DEFENCE;

		int tblIchi;
		int tblPos = mPtn[mPtr++];

		// Values above 100 pick the right edge and are reduced modulo 101, so 150 starts 49
		// percent down the right side.
		if (tblPos > 100) {
			tblIchi = ICHI_RIGHT;
			Xspeed = -SPEED_X;
			tblPos %= 101;
		} else {
			tblIchi = ICHI_LEFT;
			Xspeed = SPEED_X;
		}

		StartIchi(tblIchi,
						tblPos,
						GameApp.width,
						GameApp.height);

		initRakka();

		return mPtr;
	}

	protected void initRakka() {
		Yspeed = SPEED_Y>>1;
		ctr = CTR_RAKKA;
		CounterTable = 0;

		movingMode = MODE_RAKKA;
	}

	protected void initHabataki() {
		Yspeed = -SPEED_Y;
		ctr = CTR_HABATAKI;
		CounterTable = 3;	// パタパタ

		movingMode = MODE_HABATAKI;
	}


	public void update() {

		if (enabled == true) {

			switch (movingMode) {
			case MODE_RAKKA:
				// 加速
				Yspeed ++;

				// ctr-- < 0 tests the value before the decrement, so a counter of 10 gives 11
				// updates that stay in the mode and switches on the 12th.
				if ((ctr-- < 0) || (y > GameApp.height)) {
					initHabataki();
				}
				break;

			case MODE_HABATAKI:
				if ((ctr-- < 0) || (y < 0)) {
					initRakka();
				}
				break;
			}

			if ((x < - nx) || (x > GameApp.width + nx)) {
				stop();
				return;
			}
		}
		super.update();

	}

	// やられ判定
	public int		AtariGun() {
		return AtariGun(10);
	}

}
