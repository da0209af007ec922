/*
 * The base class for enemies that can be locked on and shot. init takes a key number from
 * main.touch and shows that key in a balloon above the sprite. lockon succeeds when the given key
 * matches and main.gunBms accepts the lock. AtariGun then scores using the multiplier the gun
 * assigns, and stop raises or lowers difficulty depending on whether the enemy was hit. Subclasses
 * allocate cntLock before init and lockon use it.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

//---------------------------------------------------------------------------------
//										EnemyBMS.java
//		　　BitmapMoveSpriteクラスを拡張した敵キャラクタ用クラス
//------------------------------------------------------------------------------------------------------------
public class EnemyBMS extends BitmapMoveSprite{
//------------------------[ 変数の宣言 ]-----------------------------------------------------------------------
//[Value]
	private boolean locked;
	/**
	 * The number of locks currently held on this enemy.
	 */
	private int suuLock;
	protected int cntDefence;	//カウンター値
	protected static final int MAX_DEFENCE=0;	//最大ロック数(DefenceLock)
	protected int[] cntLock;	//ロックオンカウンター値配列
	protected static final int MAX_CNTLOCK=10;	//ロックオンカウンター最大値
	protected int baiNo;	//倍率の番号
	private int keyNo;
	protected Fukidashi fuki;
	private boolean atari;
	private int bai;
	private static final int BAI_UP=1;

	//オブジェクト
	private Game main;						//オブジェクト管理のMainAppletを変数に取りに行く
	private TokutenSMS toku;
//------------------------[ クラスの定義 ]-----------------------------------------------------------------------
	EnemyBMS(Image[] im,int[] table,int[] wait,Applet a){
		super(im,table,wait,a,0,0);
		main=(Game)a;
		fuki = new Fukidashi(Game.bigFont, Game.bigFm);
	}
	public void init(){
		super.init();
		keyNo = main.touch.getNextKeyNo();
		fuki.init(" "+main.touch.getKey(keyNo)+" ", Color.white, Color.blue);
		fuki.start(true, 10000);
		locked=false;
		suuLock=0;
		cntDefence=MAX_DEFENCE;
		// The loop runs cntDefence times, so it does nothing when cntDefence is zero.
		for(int i=0;i< cntDefence;i++){
			cntLock[i]=-1;
		}
		atari = false;
		bai = 0;
	}
	public void paint(Graphics g){
		super.paint(g);
		paintKeyNo(g);
	}
	protected void paintKeyNo(Graphics g){
		if(visible){
			fuki.paint(g);
		}
	}
	public void update(){
		if(enabled){
			for(int i=0;i < suuLock;i++){
				// Each lock counter counts down until it reaches its slot index plus one, so later
				// slots settle one higher.
				if(cntLock[i] > i+1) cntLock[i]--;
			}
			// The balloon is kept one sprite height above the enemy.
			fuki.setPos(x, y-ny);
			fuki.update();
		}
		super.update();	//スプライトを動かす
	}
	public boolean lockon(int i){
		if(enabled && !locked){
			// The locked flag allows only one lock per enemy. gunBms.lockon returns a multiplier
			// index, or -1 when it refuses the lock.
			if(i == keyNo){
				baiNo = main.gunBms.lockon(this);
				if( baiNo > -1 ){
					locked=true;
					// The counter starts at 10 plus the slot index.
					cntLock[suuLock]=MAX_CNTLOCK+suuLock;
					suuLock++;
					fuki.stop();
					return true;
				}
			}
		}
		return false;
	}
	public void lockoff(){
		suuLock--;
		if(suuLock <= 0){
			locked=false;
		}
		// Releases this enemy's key number back to main.touch.
		main.touch.lostKeyNo(keyNo);
	}
	public int getSuuLocked(){
		return suuLock;
	}
	public int getLockToDefence(){
		// For example, zero defence with one lock gives 0.
		return cntDefence - suuLock + 1;
	}
		//[アクセス関数]
	public int AtariGun(int point){
		// Each remaining defence point absorbs one hit, with a smaller burst, a sound and no
		// score.
		if(cntDefence > 0){
			cntDefence--;
			main.msm.makeHahen(x,y,nx,ny,Color.pink, 3);
			main.soundPlay(1);
			return 0;
		}
		main.msm.makeHahen(x,y,nx,ny,Color.pink, 5);
		main.soundPlay(1);
		bai = main.gunBms.getBairitsu(baiNo);
		if(bai > 0 ){
			makeTokuten( bai );
		}
		atari = true;
		stop();
		// bai is also the tally index that Ending.addPoint uses.
		main.ending.addPoint(bai);
		// Base points double per multiplier step; for example, 10 points at index 2 give 40.
		return point*(1<<bai);
	}
	protected void makeTokuten(int bn){
		toku = (TokutenSMS)main.msm.getStartItem( Game.KIND_MS_TOKUTEN );
		// No score popup appears when the pool has no free item.
		if( toku != null){
			toku.init(bn,x,y);
			toku.start();
		}
	}
	public void start(){
		main.ending.addCharaSuu();
		super.start();
	}
	public void stop(){
		// Difficulty rises only after a hit at multiplier index 1. An enemy that stops without
		// being hit lowers it, and hits at other indexes leave it unchanged.
		if(atari){
			if(bai == BAI_UP){
				main.touch.nanidoUp();
			}
		}else{
			main.touch.nanidoDown();
		}
		super.stop();
	}
}
