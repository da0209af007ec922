import java.applet.Applet;
import java.awt.Image;

//---------------------------------------------------------------------------------
//										BeedamaBMS.java
//		　　ぶつかり合うと進行方向を変えて移動するスプライト
//------------------------------------------------------------------------------------------------------------

public class BeedamaBMS extends BitmapMoveSprite{
//------------------------[ 変数の宣言 ]-----------------------------------------------------------------------
//[Static Value]
	//定数
	protected static final int BUNKATSU=16;			//方向の分割数
	/**
	 * Unit vectors for the 16 headings, clockwise from straight up, with components in -3..3.
	 */
	protected static final int[] DirX={ 0,  1, 2, 3, 3, 3, 2,
	1,  0,-1,-2,-3,-3,-3,-2,-1};		//各方向のＸ値
	protected static final int[] DirY={-3, -3,-2,-1, 0, 1, 2,
	3, 3, 3, 2, 1, 0,-1,-2,-3};		//各方向のＹ値
//[Value]
	//[定数]
	protected int speed;						//速さ
	//[変数]
	protected int nowDir;					//現在の方向
	/**
	 * Pixel width of one direction sector, based on sprite width divided by 16.
	 */
	protected int Dir1;			//１方向あたりの幅
	protected Game main;		//オブジェクト取得用の変数

//------------------------[ クラスの定義 ]-----------------------------------------------------------------------
	BeedamaBMS(Image[] im,int[] table,int[] wait,Applet a){
		//初期位置は左上
		super(im,table,wait,a,0,0);
		main=(Game)a;
		// Integer division, so sprites narrower than 16 pixels give 0.
		Dir1=nx/BUNKATSU;
	}
//----------------------------[ データから領域生成 ]-----------------------------------------------------
	public int init(int[] data,int start){
		int i= super.StartIchi(data,start,GameApp.width,GameApp.height);
		// Data layout after the start position is direction, then speed.
		nowDir=data[i++];
		speed=data[i++];
		DirToSpeed();
		return i;
	}
//----------------------------[ 移動 ]-----------------------------------------------------
	public void update(){
		super.update();
		if(enabled)
			if(x < nx*-1 || x>GameApp.width || y < ny*-1 || y>GameApp.height){
				stop();
			}
	}
//----------------------------[ 進行方向のベクトル変更 ] ----------------------------------------------------------
	protected void DirToSpeed(){
		
		// A direction outside 0..15 stops the sprite instead of indexing past the tables.
		if(nowDir>=0 && nowDir<BUNKATSU){
			Xspeed=DirX[nowDir]*speed;
			Yspeed=DirY[nowDir]*speed;
		}else{
			Xspeed=0;
			Yspeed=0;
		}
	}
//-------------------[ essential functions ]--------------------------------------------------------------------
	public void Atari(MoveSprite obj){
		//相手オブジェクト
		if(obj instanceof BeedamaBMS)
			ChangeDir(x,y,Xspeed,Yspeed,obj.x,obj.y);
	}
	/**
	 * Turns one sector clockwise or anticlockwise, depending on which side of the travel line the
	 * other sprite lies.
	 */
	protected void ChangeDir(int urX,int urY,int Xsp,int Ysp,int rX,int rY){
		int Y1,Y2;
		//object:y=mx+Y........URX,URY座標の点、Xsp,Ysp方向ベクトルを通る直線の方程式
		//	  :r座標の点が直線のy方向のどの側にあるかで判断
		if(Xsp==0){
			if(rX > urX){
				if(Ysp < 0){
					// Adding BUNKATSU-1 and then taking the modulo steps back one direction
					// without going negative.
					nowDir+=BUNKATSU-1;
				}else{
					nowDir+=1;
				}
			}else{
				if(Ysp < 0){
					nowDir+=1;
				}else{
					nowDir+=BUNKATSU-1;
				}
			}
		}else if(Ysp==0){
			if(rY > urY){
				if(Xsp < 0){
					nowDir+=1;
				}else{
					nowDir+=BUNKATSU-1;
				}
			}else{
				if(Xsp < 0){
					nowDir+=BUNKATSU-1;
				}else{
					nowDir+=1;
				}
			}
		}else{
			// Y-intercept of the line through this sprite along its velocity. Comparing it with Y2
			// gives the side the other sprite is on.
			Y1=urY - (Ysp*urX/Xsp);
			Y2=rY - (Ysp*rX/Xsp);
			if(Y2 > Y1){
				if(Xsp<0)
					nowDir+=1;
				else
					nowDir+=BUNKATSU-1;
			}else{
				if(Xsp<0)
					nowDir+=BUNKATSU-1;
				else
					nowDir+=1;
			}
		}
		// Keeps nowDir in 0..15. This relies on nowDir having been non-negative.
		nowDir%=BUNKATSU;
		DirToSpeed();
	}
	public int AtariGun(){
		stop();
		// Always gives 50 points when shot.
		return 50;
	}

}
