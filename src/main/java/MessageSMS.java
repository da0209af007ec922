/*
 * Moves a text sprite along a timed three-phase path. It enters from a screen edge at a set speed
 * for timeGo frames, holds still for timeStop frames, then moves at the return speed for
 * timeReturn frames. After that it either restarts from saved start values or stops. init reads
 * the start edge, position, speeds and phase lengths, centres the text on the start point and
 * saves the values that LoopStart restores. update runs the parent's movement and animation first,
 * then counts down the current phase, while the collision and hit methods are overridden so the
 * message never hits anything and scores nothing.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;

public class MessageSMS extends StringMoveSprite {
	protected int	movingMode;
	protected int	modeTime;
	protected int	timeGo;
	protected int	timeStop;		// 止まってるフレーム数
	protected int	timeReturn;		// 帰っていくフレーム数
	protected int	returnX = 0;	// 帰っていくせんのX成分移動
	protected int	returnY = 0;	// 同 Y 成分移動
	protected boolean	flgLoop;	// ループするか

	static final int MVMD_GO = 1;
	static final int MVMD_STOP = 0;
	static final int MVMD_RETURN = -1;

	/**
	 * Filled by init after the text is centred; LoopStart copies them back so every loop begins
	 * from the same point and speeds.
	 */
	private int		svX, svY, svXspeed, svYspeed, svReturnX, svReturnY; //ループ開始時の値保存用

	private Game main;


	MessageSMS(String str,				// 表示文字列
		Color col, Font f, FontMetrics fm,
		Applet ap
		){

		super(str,ap,0,0);

		color =	col;
		font = f;
		this.fm = fm;
		main = (Game)ap;

		checked = false;
		flgLoop = false;
	}

	MessageSMS(String[]	strTemp, int table[],
				int pattern[],
				Color col, Font f, FontMetrics fm,
				Applet ap
		){

		super(strTemp, table, pattern, ap, 0, 0);

		color =	col;
		font = f;
		this.fm = fm;
		main = (Game)ap;

		checked = false;
		flgLoop = false;
	}


	// テーブルから開始位置・速度・各段階のフレーム数を読み込んで初期化する（ループなし）
	public int init(int mPtn[], int mPtr) {

		// Reads nine consecutive entries starting at mPtr, in parameter order, and returns the
		// index just past them so a caller can keep reading the same pattern table; looping is
		// always off on this path.
		init(mPtn[mPtr++], mPtn[mPtr++], mPtn[mPtr++], mPtn[mPtr++], mPtn[mPtr++], mPtn[mPtr++], mPtn[mPtr++], mPtn[mPtr++], mPtn[mPtr++], false);

		return mPtr;
	}


	public void init(
		int tblIchi,
		int tblPos,
		int _Xspeed,
		int _Yspeed,
		int _returnX,
		int _returnY,
		int _timeGo,
		int _timeStop,
		int _timeReturn,
		boolean _flgLoop
		) {

		super.StartIchi(tblIchi,
					tblPos,
					GameApp.width,
					GameApp.height);

		CounterTable = 0;
		CounterWait = WaitString[CounterTable];

		// Shifts x left by half the pixel width of the first text in the display table, so the
		// middle of the string, not its left edge, sits on the start point.
		x = x - fm.stringWidth(str[TableString[CounterTable]])/2;

		svX = x;
		svY = y;
		svXspeed = _Xspeed;
		svYspeed = _Yspeed;
		svReturnX = _returnX;
		svReturnY = _returnY;

		timeGo = _timeGo;
		timeStop = _timeStop;
		timeReturn = _timeReturn;
		flgLoop = _flgLoop;

		LoopStart();

	}

	private void LoopStart() {
		x = svX;
		y = svY;
		Xspeed = svXspeed;
		Yspeed = svYspeed;
		returnX = svReturnX;
		returnY = svReturnY;

		movingMode = MVMD_GO;
		modeTime = timeGo;
	}

	public void update() {
		super.update();

		if (enabled == true) {

			// Decrementing before the test means a phase of n frames switches on its n-th update;
			// a length of 0 or 1 switches on the first update.
			modeTime--;
			if (modeTime <= 0) {
				switch (movingMode) {
				case MVMD_GO:
					movingMode = MVMD_STOP;
					modeTime = timeStop;
					Xspeed = 0;
					Yspeed = 0;
					break;

				case MVMD_STOP:
					movingMode = MVMD_RETURN;
					modeTime = timeReturn;

					Xspeed = returnX;
					Yspeed = returnY;

					break;

				case MVMD_RETURN:
					if (flgLoop == true) {
						LoopStart();
					} else {
						stop();
					}

					break;

				}
			}
		}
	}


	public boolean AtariHantei(MoveSprite mv) {
		return false;
	}

	public void Atari(MoveSprite mv) {

	}

	// やられ判定
	public int		AtariGun() {
		return 0;
	}



}
