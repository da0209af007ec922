/*
 * Enemy that enters from the left or right edge at a fixed horizontal speed, slows to a halt, then
 * leaves in a randomly chosen direction. update moves the sprite first and then drives three
 * modes. These are a 20-frame run, a slowdown of one per frame until Xspeed reaches zero, and an
 * exit that stops the sprite once it is more than one width past either side.
 */
import java.applet.Applet;
import java.awt.Image;

public class SaboEMS extends EnemyBMS {
	protected static final int	MAX_DEFENCE = 0;
	protected int		movingMode;
	protected int		modeTime;
	private static final int	MVMD_GO = 1;
	private static final int	MVMD_STOP = 0;
	private static final int	MVMD_RETURN = -1;
	protected static final int	SPEED_X = 12;
	protected static final int	SPEED_Y = 0;

	private	Game	main;

	SaboEMS(Image	i[],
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

		movingMode = MVMD_GO;
		modeTime = 20;

		return mPtr;
	}


	public void update() {

		super.update();

		if (enabled == true) {

			switch (movingMode) {
			case MVMD_GO:
				modeTime --;
				if (modeTime <= 0) {
					movingMode = MVMD_STOP;
				}
				break;

			case MVMD_STOP:
				if (Xspeed > 0) Xspeed --;
				if (Xspeed < 0) Xspeed ++;

				if (Xspeed == 0) {
					// Both directions have equal odds, so the enemy may turn back the way it came.
					if (Math.random() < 0.5) {
						Xspeed = SPEED_X;
					} else {
					 	Xspeed = -SPEED_X;
					}
					movingMode = MVMD_RETURN;
				}
				break;

			case MVMD_RETURN:
				if ((x < - nx) || (x > GameApp.width + nx)) {
					stop();
				}
				break;
			}
		}
	}

	// やられ判定
	public int		AtariGun() {
		return AtariGun(10);
	}

}
