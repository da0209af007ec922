/*
 * An enemy that hops across the screen. Each update adds the current gravity to the vertical
 * speed. When that speed passes the launch speed in the gravity's direction, the enemy bounces: it
 * relaunches with an adjusted launch speed and horizontal speed. The animation frame is picked
 * from the vertical speed, and the enemy stops once it leaves the screen sideways.
 */
import java.applet.Applet;
import java.awt.Image;

//---------------------------------------------------------------------------------
//										BoundBMS.java
//		　　跳ねながら移動する敵
//------------------------------------------------------------------------------------------------------------

public class BoundBMS extends EnemyBMS{
//------------------------[ 変数の宣言 ]-----------------------------------------------------------------------
//[Static Value]
	//定数
	protected static final int MAX_DEFENCE=0;	//最大ロックオン数
//[Value]
	//[定数]
	private int xSpeed0;					//Ｘ方向移動スピード
	private int xSpeedA;					//ＸＳｐｅｅｄ加速度
	private int ySpeed0;					//Ｙ方向移動初期スピード
	private int ySpeedA;					//ＹＳｐｅｅｄ加速度
	private int gravity0;					//重力加速度
	//[変数]
	private int nowGrv;						//現在の重力
	private Game main;						//オブジェクト管理のMainAppletを変数に取りに行く
	

//------------------------[ クラスの定義 ]-----------------------------------------------------------------------
	BoundBMS(Image[] im,int[] table,int[] wait,Applet a){
		super(im,table,wait,a);
		main=(Game)a;
		// There is a single lock slot because MAX_DEFENCE is zero; EnemyBMS.lockon writes into it.
		cntLock=new int[MAX_DEFENCE+1];
	}
//----------------------------[ エレメントを生成 ]-----------------------------------------------------
	public int init(int[] data,int start){
		super.init();		//親の初期化も行う
		cntDefence=MAX_DEFENCE;
		// Five motion values follow the start position, in the order read below. The returned
		// index points past them.
		int i= super.StartIchi(data,start,GameApp.width,GameApp.height);
		//エレメントを生成
		xSpeed0=data[i++];
		xSpeedA=data[i++];
		ySpeed0=data[i++];
		ySpeedA=data[i++];
		gravity0=data[i++];
		Xspeed=xSpeed0;
		Yspeed=ySpeed0;
		// Until the first bounce, the gravity step equals the launch speed itself; gravity0 takes
		// over only after a bounce.
		nowGrv=ySpeed0;		//Ｘ方向:xSpeed0  Ｙ方向:ySpeed0;
		return i;
	}
//----------------------------[ 移動 ]-----------------------------------------------------
	public void update(){
		if(enabled){
			Yspeed+=nowGrv;					//スピードに加速度をプラスしてくれる

			// Bounce test. For example, with ySpeed0=12 and gravity 2, Yspeed runs -12, -10, ...
			// 12, 14. At 14 it bounces: ySpeed0 becomes 12+ySpeedA and Yspeed becomes its
			// negation.
			if((Yspeed > ySpeed0 && nowGrv > 0) || (Yspeed < ySpeed0 && nowGrv < 0)){
				//Ｘ方向スピードを加速
				Xspeed+=xSpeedA;
				ySpeed0+=ySpeedA;
				Yspeed= -1 * ySpeed0;
				//重力の向きをスピードに合わせて決定
				if(ySpeed0==0){
					nowGrv=0;
				}else{
					// Gravity points the same way as the launch speed, so a negative ySpeed0 turns
					// the hop upside down.
					nowGrv= (ySpeed0 / Math.abs(ySpeed0)) * gravity0;
				}
			}
			int ySP=Math.abs(Yspeed);

			// Frame 0 is used while slow or while moving along the gravity. Otherwise frames 1 to
			// 3 are used for speeds under 10, under 15, and above. For example, Yspeed=-12 with
			// positive gravity gives frame 2.
			if( ySP<5 || (Yspeed < 0 && nowGrv < 0) || (Yspeed > 0 && nowGrv > 0)){
				CounterTable = 0;
			}else{
				if( ySP<10){
					CounterTable = 1;
				}else if( ySP<15){
					CounterTable = 2;
				}else{
					CounterTable = 3;
				}
			}
		}

		// Runs even when disabled, so the parent still gets its per-frame update.
		super.update();
		// Only horizontal exits stop it; it may leave vertically and come back.
		if(x < nx*-1 || x>GameApp.width){
			stop();
		}
	}

//-------------------[ essential functions ]--------------------------------------------------------------------
	public int AtariGun(){
		// Shooting it is worth 10 base points.
		return AtariGun(10);
	}
}
