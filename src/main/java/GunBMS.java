/*
 * Draws and moves the player's polygon sprite and commands six HomingMS units created from the
 * applet's Game. lockon() hands an enemy to the first waiting unit among the suuHoming active
 * ones, adds score and plays a sound, and fires every locked unit once no active unit is still
 * free. Each update stores the current position in a four-slot ring of zzx/zzy, and paint draws up
 * to three earlier positions from that ring at shrinking scale before the sprite itself. tenBai
 * holds one counter per firing group, indexed by baiNo and read through getBairitsu.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

/**
 GunBMS.java
 
 */
public class GunBMS extends PolygonMoveSprite
{
	
	/**
	 * The applet is cast to Game, so the constructor throws ClassCastException for any other
	 * applet.
	 */
	private Game main;
	
	/** ポリゴンサイズ */
	protected static final int NX=40;
	protected static final int NY=40;
	
	/** ホーミングスプライトの数 */
	protected static final int MAX_SUU_HOMING=6;
	protected HomingMS[] homingMs=new HomingMS[MAX_SUU_HOMING];
	
	/** 有効なホーミングスプライトの数 */
	protected int suuHoming, cntHoming;
	
	protected static final int MAX_CNTHOMING=24;
	
	/** ホーミングの倍率 */
	protected int[] tenBai=new int[MAX_SUU_HOMING];
	
	/** ホーミング倍率配列のindex */
	protected int baiNo;
	
	private static final int POINT_LOCKON=5;
	
	/** 残像 */
	protected static final int SUU_ZANZOU=4;
	protected int[] zzx=new int[SUU_ZANZOU];
	protected int[] zzy=new int[SUU_ZANZOU];
	protected int cntZZ;
	/**
	 * Set to 1 by Tenmetsu and counted down in paint, so Tenmetsu can set the color flag again
	 * only after a paint has run.
	 */
	protected int ctrFill;
	
	/** 1フレームの回転角 */
	protected static final double SPEED_ANGLE=Math.PI/10;
	
	GunBMS(Polygon ply, Color col, Applet app) {
		super(ply,col,NX,NY);
		
		//プレーヤー用ホーミングのセット
		main=(Game)app;
		for(int i=0;i<MAX_SUU_HOMING;i++) {
			homingMs[i]=new HomingMS(main.polyHoming,i,Color.green,app);
		}
		col2=Color.white;
	}
	
	public void init() {
		super.init();
		
		for(int i=0;i<MAX_SUU_HOMING;i++) {
			homingMs[i].init();
			homingMs[i].start();
		}
		// All six homing units start out active at each init.
		suuHoming=MAX_SUU_HOMING;
		baiNo=0;
		ctrFill=0;
		
		ShootEnd();
		zanzouClear();
	}
	
	/**
	 * Fills the ring with -99999 so that paintZanzou skips unused slots (it tests <= -9999), then
	 * places the current position in slot 0.
	 */
	protected void zanzouClear() {
		for(int i=0;i<SUU_ZANZOU;i++){
			zzx[i]=-99999;
			zzy[i]=-99999;
		}
		cntZZ=0;
		zzx[cntZZ]=x;
		zzy[cntZZ]=y;
	}
	
	public void update() {
		super.update();
		updateZanzou();
		for(int i=0;i<MAX_SUU_HOMING;i++) {
			homingMs[i].update();
		}
	}
	
	private void updateZanzou() {
		// cntZZ cycles 0,1,2,3,0, so the ring always holds the last four positions, with the
		// newest at cntZZ.
		cntZZ++;
		cntZZ=cntZZ%SUU_ZANZOU;
		zzx[cntZZ]=x;
		zzy[cntZZ]=y;
	}
	
	public void paint(Graphics g) {
		
		if(!visible) return;
		
		paintZanzou(g);
		super.paint(g);
		for(int i=0;i<MAX_SUU_HOMING;i++) {
			homingMs[i].paint(g);
		}
		if(ctrFill>0){
			ctrFill--;
		}
		
	}
	
	private int svx, svy;
	private double svzoomX, svzoomY;
	private int index;
	private double zoom;
	
	/**
	 * Walks backward from the newest slot, wrapping from 0 to 3, over the three older positions,
	 * and draws each at scale 1/2, 1/3 and 1/4. The real position and zoom are then restored and
	 * setMatrix is called again, so the sprite's own paint is unaffected.
	 */
	private void paintZanzou(Graphics g) {
		
		if(cntZZ<=-1) return;
		svx=x;
		svy=y;
		svzoomX=zoomX;
		svzoomY=zoomY;
		index=cntZZ;
		
		for(int i=0;i<3;i++){
			index--;
			if(index<0) index=SUU_ZANZOU-1;
			if(zzx[index]<=-9999) continue;
			x=zzx[index];
			y=zzy[index];
			zoom=1.0/(i+2);
			zoomX=zoom;
			zoomY=zoom;
			setMatrix();
			super.paint(g, true);
		}
		
		x=svx;
		y=svy;
		zoomX=svzoomX;
		zoomY=svzoomY;
		setMatrix();
	}
	
	public void kaiten() {
		angle+=SPEED_ANGLE;
	}
	
	public void Tenmetsu(boolean key) {
		if(key && ctrFill==0){
			ctrFill=1;
			flgCol=true;
		}
	}
	
	public void Shoot() {
		shotHoming();
		flgCol=true;
		zoomX=0.7;
		zoomY=0.7;
	}
	
	public void ShootEnd() {
		flgCol=false;
		zoomX=1.0;
		zoomY=1.0;
	}
	
	/**
	 * Returns 1000 without change when all six units are already active; otherwise activates one
	 * more and returns 0.
	 */
	public int homingUp() {
		if(suuHoming>=MAX_SUU_HOMING) return 1000;
		suuHoming++;
		return 0;
	}
	
	/**
	 * Fires every active unit that is locked on. If any fired, the counter for the current group
	 * is reset to 0 and baiNo moves to the next of six slots.
	 */
	public void shotHoming() {
		boolean flg=false;
		for(int i=0;i<suuHoming;i++) {
			if(homingMs[i].modeLockon()) {
				homingMs[i].initShoot();
				flg=true;
			}
		}
		if(flg) {
			tenBai[baiNo]=0;
			baiNo++;
			baiNo=baiNo%MAX_SUU_HOMING;
		}
	}
	
	/**
	 * Returns the baiNo of the group the enemy joined, or -1 if no active unit was waiting. The
	 * second scan sets i to suuHoming to leave the loop at the first unit not locked on; if there
	 * is none, all are locked and they fire immediately.
	 */
	public int lockon(EnemyBMS ems) {
		int ret=-1;
		for(int i=0;i<suuHoming;i++) {
			if(homingMs[i].modeWait()) {
				ret=baiNo;
				homingMs[i].initLockon(ems);
				main.score+=POINT_LOCKON;
				main.soundPlay(2);
				break;
			}
		}
		
		boolean flg=false;
		for(int i=0;i<suuHoming;i++) {
			if(!homingMs[i].modeLockon()) {
				flg=true;
				i=suuHoming;
			}
		}
		if(flg==false) {
			shotHoming();
		}
		return ret;
	}
	
	public int getBairitsu(int no) {
		// Post-increment: returns the group's current count and then raises it, so repeated calls
		// for one group give 0, 1, 2, and so on.
		return tenBai[no]++;
	}
}
//EOF
