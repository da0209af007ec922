/*
 * Runs one homing unit as a state machine in movingMode, together with a targetMark sprite drawn
 * over the enemy it tracks. A waiting unit spins at its start point until initLockon; initShoot
 * then grows a beam toward the target by SPEED_LEN per update. A hit scores and switches to
 * MODE_RETURN, which shrinks the beam back to MODE_WAIT. If the target disappears during the shot,
 * MODE_LOCKOFF extends the beam until its end leaves the screen, then returns. update() and
 * paint() each dispatch on movingMode, and GunBMS drives the transitions through the init* and
 * mode* methods.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

/**
 HomingMS.java
 
 */
public class HomingMS extends PolygonMoveSprite
{
	
	//target object
	protected EnemyBMS target;
	
	//ポリゴンサイズ
	protected static final int NX=12;
	protected static final int NY=12;
	
	//本スプライト配列
	private static final double MASK_ANGLE=Math.PI*2;
	protected static final int MAX_SUU=6;
	
	//スプライトの初期方向
	protected static final double ANGLE1=Math.PI*2;
	private static final double XSPEED1=Math.sin(ANGLE1);
	private static final double YSPEED1=-Math.cos(ANGLE1);
	
	//スプライト始点
	protected int startX, startY;
	
	//スプライト始点の割合
	protected static final double[] X_ICHI, Y_ICHI;
	static {
		// Start points as fractions of the playable area, one per unit index; entries not assigned
		// keep Java's default 0.0.
		X_ICHI=new double[MAX_SUU];
		Y_ICHI=new double[MAX_SUU];
		Y_ICHI[0]= 0.5;
		X_ICHI[1]= 0.75;
		Y_ICHI[2]= 1.00;
		X_ICHI[2]= 0.75;
		X_ICHI[3]= 0.25;
		Y_ICHI[4]= 0.50;
		X_ICHI[4]= 1.00;
		Y_ICHI[5]= 1.00;
		X_ICHI[5]= 0.25;
	}
	
	//スプライト配列上のインデックス
	protected int ichi;
	
	//本スプライトの速度
	protected int speed;
	protected static final int SPEED_MAX=36;
	
	//行列変換用クラス
	protected MatrixPolygon mat;
	
	//1フレームの回転角
	protected double speedAngle;
	protected static final double SPEED_ANGLE=Math.PI/10;
	
	//動作制御
	protected int movingMode;
	protected static final int MODE_WAIT=0;
	protected static final int MODE_LOCKON=1;
	protected static final int MODE_SHOOT=2;
	protected static final int MODE_LOCKOFF=3;
	protected static final int MODE_RETURN=4;
	protected int beamLen, speedLen;
	protected static final int SPEED_LEN=100;
	protected int toX, toY, fromX, fromY;
	
	//ターゲットマーク
	protected PolygonMoveSprite targetMark;
	protected static final double ANGLE_LOCKON=Math.PI/10;
	protected static final double MIN_ZOOM_LOCKON=2;
	protected static final double MAX_ZOOM_LOCKON=8;
	protected static final double SPEED_ZOOM_LOCKON=0.5;
	
	//文字列表示
	protected static final String STR_LOCK="LOCK";
	protected int strLockW;
	
	private Game main;
	
	public HomingMS(Polygon ply, int ichi, Color col, Applet app) {
		super(ply,col,NX,NY);
		
		this.ichi=ichi;
		this.col=col;
		col2=Color.white;
		flgCol=false;
		
		main=(Game)app;
		mat=new MatrixPolygon();
		// Places the start point inside a margin of nx: with width 400, nx 12 and fraction 0.75,
		// startX = (400-24)*0.75+12 = 294.
		startX=(int)((GameApp.width-nx*2)*X_ICHI[ichi]+nx);
		startY=(int)((GameApp.height-ny*2)*Y_ICHI[ichi]+nx);
		
		targetMark=new PolygonMoveSprite(ply,Color.green,nx,ny);
		targetMark.col2=Color.white;
		
		// Half the pixel width of "LOCK" in Game.bigFm, which must already be set when units are
		// constructed.
		strLockW= Game.bigFm.stringWidth(STR_LOCK)>>1;
	}
	
	public void init() {
		super.init();
		initWait();
	}
	
	/**
	 * Puts the unit back at its start point with no speed, hides the target mark and clears the
	 * color flag.
	 */
	public void initWait() {
		speedAngle=SPEED_ANGLE;
		x=startX;
		y=startY;
		Xspeed=0;
		Yspeed=0;
		
		targetMark.stop();
		flgCol=false;
		
		movingMode=MODE_WAIT;
	}
	
	public void initLockon(EnemyBMS e) {
		target=e;
		
		targetMark.init();
		// The mark starts at zoom 8 and shrinks by 0.5 per update down to 2, which takes twelve
		// updates.
		targetMark.zoomX=MAX_ZOOM_LOCKON;
		targetMark.zoomY=MAX_ZOOM_LOCKON;
		targetMark.start();
		updateLockonSub();
		flgCol=true;
		movingMode=MODE_LOCKON;
	}
	
	public void initShoot() {
		// The beam starts at zero length from the unit's current position; its end is recomputed
		// each update.
		speedLen=SPEED_LEN;
		beamLen=0;
		fromX=x;
		fromY=y;
		toX=x;
		toY=y;
		movingMode=MODE_SHOOT;
	}
	
	public void initLockoff() {
		movingMode=MODE_LOCKOFF;
	}
	
	public void initReturn() {
		movingMode=MODE_RETURN;
	}
	
	//===================================
	
	public void paint(Graphics g) {
		
		if(!visible) return;
		
		switch(movingMode) {
			case MODE_WAIT:
				paintWait(g);
				break;
			case MODE_LOCKON:
				paintLockon(g);
				break;
			case MODE_SHOOT:
				paintShoot(g);
				break;
			case MODE_LOCKOFF:
				paintLockoff(g);
				break;
			case MODE_RETURN:
				paintShoot(g);
				break;
		}
	}
	
	protected void paintWait(Graphics g) {
		super.paint(g);
	}
	
	protected void paintLockon(Graphics g) {
		super.paint(g,false);
		paintLockonSub(g);
	}
	
	protected void paintShoot(Graphics g) {
		// The color flag flips on every paint, so the unit alternates colors frame by frame while
		// its beam is shown.
		if(flgCol) flgCol=false;
		else flgCol=true;
		super.paint(g,false);
		g.drawLine(fromX,fromY,toX,toY);
		paintLockonSub(g);
	}
	
	protected void paintLockoff(Graphics g) {
		if(flgCol) flgCol=false;
		else flgCol=true;
		super.paint(g,false);
		g.drawLine(fromX,fromY,toX,toY);
	}
	
	protected void paintLockonSub(Graphics g) {
		if(targetMark.flgCol) targetMark.flgCol=false;
		else targetMark.flgCol=true;
		targetMark.paint(g,false);
	}
	
	//===================================
	
	public void update() {
		// Mode logic runs only while enabled, but super.update is called either way.
		if(enabled) {
			switch(movingMode) {
				case MODE_WAIT:
					updateWait();
					break;
				case MODE_LOCKON:
					updateLockon();
					break;
				case MODE_SHOOT:
					updateShoot();
					break;
				case MODE_LOCKOFF:
					updateLockoff();
					break;
				case MODE_RETURN:
					updateReturn();
					break;
			}
		}
		super.update();
	}
	
	protected void updateWait() {
		angle+=speedAngle;
	}
	
	protected void updateLockon() {
		// If the locked target is no longer visible, it is released and this unit goes back to
		// waiting.
		if(target!=null && (!target.isVisible())) {
			target.lockoff();
			initWait();
			return;
		}
		angle=PolygonMoveSprite.angleToTarget(x,y,target.x,target.y);
		updateLockonSub();
	}
	
	protected void updateLockonSub() {
		targetMark.x=target.x;
		targetMark.y=target.y;
		targetMark.angle+=ANGLE_LOCKON;
		if(targetMark.zoomX>MIN_ZOOM_LOCKON) {
			targetMark.zoomX-=SPEED_ZOOM_LOCKON;
			targetMark.zoomY-=SPEED_ZOOM_LOCKON;
		}
		targetMark.update();
	}
	
	protected void updateShoot() {
		if(target!=null && (!target.isVisible())) {
			target.lockoff();
			initLockoff();
			return;
		}
		
		if(target!=null && target.isVisible()) {
			angle=PolygonMoveSprite.angleToTarget(x,y,target.x,target.y);
			updateLockonSub();
			
			// The beam grows by speedLen each update until it exceeds the distance to the target.
			// At a distance of 250, the lengths run 100, 200, 300; the hit comes on the third
			// update, with beamLen clamped to 250.
			beamLen+=speedLen;
			int len1=PolygonMoveSprite.kyori(x,y,target.x,target.y);
			if(len1<beamLen) {
				beamLen=len1;
				main.score+=target.AtariGun();
				target.lockoff();
				initReturn();
			}
			updateSub();
		}
	}
	
	protected void updateSub() {
		// angleToSpeed turns the angle and beam length into Xspeed and Yspeed, which serve only as
		// the beam's offset to find its end; they are then reset to zero.
		angleToSpeed(angle,beamLen);
		toX=fromX-Xspeed;
		toY=fromY-Yspeed;
		Xspeed=0;
		Yspeed=0;
	}
	
	protected void updateLockoff() {
		// The missed beam keeps growing until its end is more than one sprite size outside the
		// screen, then retracts.
		if((toX<(-nx)) || (toX>(GameApp.width+nx)) || (toY<(-ny)) || (toY>(GameApp.height+ny))) {
			initReturn();
		} else {
			beamLen+=speedLen;
			updateSub();
		}
	}
	
	protected void updateReturn() {
		// The beam shrinks by speedLen each update, and its start is recomputed back from the
		// fixed end toX, toY. Once the length drops below zero, the unit is back in MODE_WAIT.
		beamLen-=speedLen;
		if(beamLen<0) {
			beamLen=0;
			initWait();
		} else {
			angleToSpeed(angle,-beamLen);
			fromX=toX-Xspeed;
			fromY=toY-Yspeed;
			Xspeed=0;
			Yspeed=0;
		}
	}
	
	/**
	 * These mode checks are how GunBMS decides which units can lock on or fire.
	 */
	public boolean modeWait() {
		if(movingMode!=MODE_WAIT) return false;
		return true;
	}
	public boolean modeLockon() {
		if(movingMode!=MODE_LOCKON) return false;
		return true;
	}
	public boolean modeShoot() {
		if(movingMode!=MODE_SHOOT) return false;
		return true;
	}
	public boolean modeLockoff() {
		if(movingMode!=MODE_LOCKOFF) return false;
		return true;
	}
}
//EOF
