/*
 * An enemy that flies out at a fixed velocity for 20 updates, halts for 100, then flies back at
 * the negated velocity for 20 more, retracing its path before it stops. modeTime counts down the
 * current phase, and movingMode decides which phase comes next. Shooting it is worth 10 base
 * points.
 */
import java.applet.Applet;
import java.awt.Image;

//---------------------------------------------------------------------------------
//										DemodoriBMS.java
//		　　ある程度出現後、同じ道をそのまま逆に行くタイプの敵
//------------------------------------------------------------------------------------------------------------

public class DemodoriBMS extends EnemyBMS{
//------------------------[ 変数の宣言 ]-----------------------------------------------------------------------
//[Static Value]
	//定数
	protected static final int MAX_DEFENCE=0;	//最大ロックオン数
//[Value]
	protected int movingMode;
	protected int modeTime;
	private static final int MVMD_GO=1;
	private static final int MVMD_STOP=0;
	private static final int MVMD_RETURN=-1;
	protected int movex;
	/**
	 * movex and movey keep the outbound velocity, so the return phase can reverse it after the
	 * halt has zeroed Xspeed and Yspeed.
	 */
	protected int movey;
	private Game main;						//オブジェクト管理のMainAppletを変数に取りに行く

//------------------------[ クラスの定義 ]-----------------------------------------------------------------------
	DemodoriBMS(Image[] im,int[] table,int[] wait,Applet a){
		super(im,table,wait,a);
		main=(Game)a;
		movex=0;
		movey=0;
		cntLock=new int[MAX_DEFENCE+1];
	}
//----------------------------[ エレメントを生成 ]-----------------------------------------------------
	public int init(int[] data,int start){
		super.init();		//親の初期化も行う
		cntDefence=MAX_DEFENCE;
		// Two speed values follow the start position, and the returned index points past them.
		int i= super.StartIchi(data,start,GameApp.width,GameApp.height);
		//エレメントを生成
		Xspeed=data[i++];
		Yspeed=data[i++];
		movex=Xspeed;
		movey=Yspeed;
		movingMode=MVMD_GO;
		modeTime=20;
		return i;
	}
//----------------------------[ 移動 ]-----------------------------------------------------
	public void update(){
		// The parent update runs before the countdown, so a phase change takes effect from the
		// next update.
		super.update();
		if(enabled){
			modeTime--;
			if(modeTime <=0){
				switch(movingMode){
				case MVMD_GO:
					movingMode=MVMD_STOP;
					modeTime=100;
					Xspeed=0;
					Yspeed=0;
					break;
				case MVMD_STOP:
					movingMode=MVMD_RETURN;
					modeTime=20;
					// Negating the saved velocity sends it back along the same line at the same
					// speed for the same number of updates.
					Xspeed=-1*movex;
					Yspeed=-1*movey;
					break;
				case MVMD_RETURN:
					// This is the last case, so no break is needed.
					stop();
				}
			}
		}
	}

//-------------------[ essential functions ]--------------------------------------------------------------------
	public int AtariGun(){
		return AtariGun(10);
	}
}
