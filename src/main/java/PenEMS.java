/*
 * Enemy that flies vertically from the top or bottom edge, pauses, then flies again. init picks
 * the edge from one table entry. update then alternates between a flying mode, which raises Yspeed
 * by one per frame up to MAX_YSPEED, and a still mode. It stops the sprite once it passes below
 * the screen.
 */
import java.applet.Applet;
import java.awt.Image;

public class PenEMS extends EnemyBMS {
	protected static final int	MAX_DEFENCE = 0;
	protected int		movingMode;
	protected static final int	MODE_START = 0;
	protected static final int	MODE_STOP = 1;
	protected static final int	SPEED_X = 0;
	protected static final int	SPEED_Y = 16;
	protected static final int	MAX_YSPEED = 16;

	protected int			ctr;
	protected int			ctrStart;
	protected static final int		CTR_START = 24;
	protected static final int		CTR_STOP = 10;

	private	Game	main;

	PenEMS(Image	i[],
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

		// Values above 100 pick the top edge and are reduced modulo 101, so 130 starts 29 percent
		// across the top; a top start also gets half the usual flying time before its first pause.
		if (tblPos > 100) {
			tblIchi = ICHI_UP;
			Yspeed = MAX_YSPEED;
			tblPos %= 101;
			ctrStart = CTR_START >> 1;
		} else {
			tblIchi = ICHI_DOWN;
			Yspeed = -MAX_YSPEED;
			ctrStart = CTR_START;
		}

		StartIchi(tblIchi,
						tblPos,
						GameApp.width,
						GameApp.height);

		initStart();

		return mPtr;
	}

	protected void initStart() {
		Xspeed = SPEED_X;
		ctr = ctrStart;
		CounterTable = 3;	// とぶ

		movingMode = MODE_START;
	}

	protected void initStop() {
		Yspeed = 0;
		ctr = CTR_STOP;
		CounterTable = 0;	// じっと

		movingMode = MODE_STOP;
	}


	public void update() {

		if (enabled == true) {

			switch (movingMode) {
			case MODE_START:
				// 加速
				if (Yspeed < MAX_YSPEED) Yspeed ++;

				// From the bottom edge Yspeed starts at -16 and climbs by one a frame, so the
				// pause only comes after the counter runs out and the sprite is moving downward.
				if (ctr-- < 0) {
					if (Yspeed > 0) {
						initStop();
					}
				}
				break;

			case MODE_STOP:
				if (ctr-- < 0) {
					// Every flying phase after the first pause uses a 999-frame count instead of
					// the starting count.
					ctrStart = 999;
					initStart();
				}
				break;
			}

			if (y > GameApp.height + ny) {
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
