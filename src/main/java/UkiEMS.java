/*
 * An enemy grows from a small size to its full image size nx by ny, waits, then shrinks until it
 * disappears. init reads a packed screen position from the option array and picks a random
 * direction. After the base update, update runs one phase by movingMode: GO grows the enemy and
 * then switches to STOP, STOP counts down timeStop frames and then stops fuki, and RETURN shrinks
 * the enemy and then calls stop. prePaint draws one whole grow and shrink cycle at once for a
 * given image.
 */
import java.applet.Applet;
import java.awt.Graphics;
import java.awt.Image;

public class  UkiEMS extends EnemyBMS
{
	protected static final int MAX_DEFENCE = 0;
	protected int movingMode;
	protected int modeTime;
	protected int timeStop;
	protected static final int TIME_STOP = 10;

	protected static final int MVMD_GO = 1;
	protected static final int MVMD_STOP = 0;
	protected static final int MVMD_RETURN = -1;

	protected int speedZoom;

	private static final int SPEED_ZOOM = 5;

	protected Game main;

	//コンストラクタ
	//引数：画像の配列,画像番号のテーブル,表示フレーム数のテーブル,アプレット
	UkiEMS(Image images[],int table[],int wait[],Applet a)
	{
		super(images,table,wait,a);
		main = (Game) a;
		cntLock = new int[1];
	}

	//コンストラクタなど
	//引数：オプションの為の配列,それの為の添え字
	public int init(int Option[],int i)
	{
		super.init();
		cntDefence = MAX_DEFENCE;
		//オプションから座標取得
		int pos = Option[i++];
		// pos packs both percentages as y*101+x, so pos 5100 gives 50% of the width and 50% of the
		// height.
		x=pos % 101 * GameApp.width / 100;
		y=pos / 101 * GameApp.height / 100;
		movingMode = MVMD_GO;
		modeTime = 2 * 10;
		initZoom();

		// Each speed comes out as -1 or +1.
		Xspeed=((int)(Math.random()*2))*2-1;
		Yspeed=((int)(Math.random()*2))*2-1;
		timeStop = TIME_STOP;
		// Returns the index just past the option value read here, so the caller can read the next
		// entry.
		return i;
	}

	protected void initZoom() {
		// The shorter side starts lower by the size difference, so both sides reach nx and ny on
		// the same zoom step. For example, nx 10 and ny 4 gives width 1 and height -5.
		if (nx > ny) {
			paintWidth = 1;
			paintHeight = ny - nx + 1;
		} else {
			paintWidth = nx - ny + 1;
			paintHeight = 1;
		}
		speedZoom = SPEED_ZOOM;
	}

	public void prePaint(Graphics g, int img)
	{
		super.init();
		visible = true;
		CounterTable = 0;

		// If no entry matches img, CounterTable ends at TableImage.length.
		for (CounterTable = 0; CounterTable < TableImage.length; CounterTable++){
			if( TableImage[CounterTable] == img ){
				break;
			}
		}

		int maxZoom = nx > ny ? nx : ny;
		initZoom();

		// updateZoomIn clamps each side, so both sides land exactly on nx and ny and the loop
		// ends.
		for (; paintWidth != nx || paintHeight != ny; updateZoomIn()) {
			paint(g);
		}
		for (; paintWidth > 0 && paintHeight > 0; updateZoomOut()) {
			paint(g);
		}

		visible = false;
	}

	//描画
	//引数：描画するグラフィックス
	public void paint(Graphics g)
	{
		paintZoom(g);
		paintKeyNo(g);
	}

	//更新
	public void update()
	{
		super.update();
		if (!enabled) {
			return;
		}
		switch (movingMode) {
			case MVMD_GO:
				update1();
				break;
			case MVMD_STOP:
				update2();
				break;
			case MVMD_RETURN:
				update3();
				break;
		}
	}

	// MVMD_GO状態
	protected void update1() {
		updateZoomIn();
		if (paintWidth == nx && paintHeight == ny) {
			movingMode = MVMD_STOP;
			modeTime = timeStop;
		}
	}

	// MVMD_STOP状態
	protected void update2() {
		modeTime--;
		if (modeTime <= 0) {
			movingMode = MVMD_RETURN;
			fuki.stop();
		}
	}

	// MVMD_RETURN状態
	protected void update3() {
		updateZoomOut();
		// The sides shrink by the same amount, so the shorter side reaches zero first;
		// updateZoomOut has no lower clamp, which is why the test uses <= 0.
		if (paintWidth <= 0 || paintHeight <= 0) {
			stop();
		}
	}

	protected void updateZoomIn() {
		paintWidth += speedZoom;
		if (paintWidth > nx) {
			paintWidth = nx;
		}
		paintHeight += speedZoom;
		if (paintHeight > ny) {
			paintHeight = ny;
				}
	}

	protected void updateZoomOut() {
		paintWidth -= speedZoom;
		paintHeight -= speedZoom;
	}

	public int AtariGun() {
		return AtariGun(10);
	}
}
