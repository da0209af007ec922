/*
 * Runs an applet-based game loop and gathers mouse and keyboard input for game subclasses to poll.
 * init() reads the debug parameter, stores the applet size and registers this object as its own
 * mouse, motion and key listener. start() creates the thread that runs run(), which calls
 * runMaeshori(), enters the title mode and then loops once per frame. Each frame handles keys,
 * calls the run hook for the current mode unless paused, paints, and sleeps out the rest of
 * WAIT_TIME. The listener methods write input fields on the AWT thread and the loop reads them,
 * and every mode switch clears that input first.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Date;

/**
 STGゲーム用フレームAPPLET
 */
public class GameApp extends Applet implements Runnable
 ,MouseListener, MouseMotionListener, KeyListener
{
	protected int mode=MODE_READY;
	protected static final int MODE_READY=-1;
	protected static final int MODE_TITLE=0;
	protected static final int MODE_GAME=5;
	protected static final int MODE_ENDING=9;
	protected static final int MODE_STAGE_START=10;
	protected static final int MODE_STAGE_END=11;
	protected static final int MODE_ENTRY=20;
	protected static final int MODE_GAMEOVER=99;
	
	/** ポーズモード */
	protected boolean pause=false;
	
	/** 効果音の使用不／可 */
	protected boolean soundOn=true;
	
	/** 待ち時間(m秒) */
	protected long WAIT_TIME;
	protected boolean debug;
	public static int width, height;
	
	/**
	 * Reads an applet parameter as an int. A missing parameter or non-numeric text makes
	 * Integer.valueOf throw, and the catch returns defval instead; for example, an absent "debug"
	 * gives 0, so debug stays false.
	 */
	protected int getIntParam(String key,int defval) {
		String str=getParameter(key);
		int ret;
		try{
			ret=Integer.valueOf(str).intValue();
		}
		catch(Exception e){
			ret= defval;
		}
		return ret;
	}
	
	public void init() {
		mode=MODE_READY;
		showStatus("NOW LOADING ...");
		
		if(getIntParam("debug",0)==1) debug=true;
		else debug=false;
		
		// width and height are static so sprites can read the play area size without a reference
		// to the applet; they hold the bounds at init time.
		width=getBounds().width;
		height=getBounds().height;
		
		removeAll();
		
		addMouseListener(this);
		addMouseMotionListener(this);
		addKeyListener(this);
	}
	
	/** ゲーム基本処理の開始 */
	public void startTitle() {
		// Every mode switch clears click, button and key state, so a key held or a click made on
		// the previous screen does not act in the new mode.
		mode=MODE_TITLE;
		initMouse();
		initKey();
	}
	public void startGame() {
		mode=MODE_GAME;
		initMouse();
		initKey();
	}
	public void endGame() {
		mode=MODE_ENDING;
		initMouse();
		initKey();
	}
	public void startEntry() {
		mode=MODE_ENTRY;
		initMouse();
		initKey();
	}
	
	public void startStage(){
		mode=MODE_STAGE_START ;
		initMouse();
		initKey();
	}
	
	public void endStage(){
		mode=MODE_STAGE_END ;
		initMouse();
		initKey();
	}
	
	public void gameOver(){
		mode=MODE_GAMEOVER;
		initMouse();
		initKey();
	}
	
	//
	//=== mouse ================================
	//
	/** マウス指示位置 */
	protected int mouseX, mouseY;
	
	/** マウスクリック状態(PRESS→CLICK状態) */
	protected boolean flgClick=false;
	
	/** マウスダウン状態(PRESS→RELEASE状態) */
	private boolean flgDown=false;
	
	/** mouseClicked時の座標 */
	protected int clickX, clickY;
	
	/**
	 * The listeners are synchronized because the AWT event thread writes these fields while the
	 * animation thread reads them. flgClick stays true until initMouse clears it on the next mode
	 * switch.
	 */
	public synchronized void mouseClicked(MouseEvent e) {
		flgClick=true;
		clickX=e.getX();
		clickY=e.getY();
	}
	
	public synchronized void mouseEntered(MouseEvent e) {}
	public synchronized void mouseExited(MouseEvent e) {}
	
	public synchronized void mousePressed(MouseEvent e) {
		flgDown=true;
		mouseX=e.getX();
		mouseY=e.getY();
	}
	
	public synchronized void mouseReleased(MouseEvent e) {
		flgDown=false;
		mouseX=e.getX();
		mouseY=e.getY();
	}
	
	public synchronized void mouseMoved(MouseEvent e) {
		mouseX=e.getX();
		mouseY=e.getY();
	}
	
	/**
	 * A drag updates the pointer position exactly as a plain move does.
	 */
	public synchronized void mouseDragged(MouseEvent e) {
		mouseMoved(e);
	}
	
	/**
	 * 全マウス情報の初期化
	 */
	public void initMouse() {
		flgClick=false;
		flgDown=false;
	}
	
	/**
	 * マウスインデックス位置取得
	 */
	public int getMouseX() {
		return mouseX;
	}
	public int getMouseY() {
		return mouseY;
	}
	
	/**
	 * マウスクリック状態取得(PRESS→CLICK状態)
	 */
	public boolean getMouseClick() {
		return flgClick;
	}
	
	/**
	 * マウスクリック状態取得(PRESS→RELEASE状態)
	 */
	public boolean getMouseDown() {
		return flgDown;
	}
	
	
	//
	//== keyboard ===============================
	//
	public synchronized void keyPressed(KeyEvent e) {
		keyboardEvent(e.getKeyCode(), true);
	}
	
	public synchronized void keyReleased(KeyEvent e) {
		keyboardEvent(e.getKeyCode(), false);
	}
	
	public synchronized void keyTyped(KeyEvent e) {}
	
	
	/** このキー情報の数 */
	private static final int SUU_KEY=22;
	
	/** ゲーム用キーbit情報 */
	protected boolean key[]= new boolean[SUU_KEY];
	
	/** ポーズ */
	private boolean svKeyPause;
	
	/** サウンド */
	private boolean svKeySound;
	
	/**
	 * 全キー情報の初期化
	 */
	private void initKey() {
		for(int i=0;i<SUU_KEY;i++) key[i]=false;
		svKeyPause=false;
		svKeySound=false;
	}
	
	/**
	 * キーストローク：キーbit情報のセット
	 */
	protected void keyboardEvent(int keycode, boolean flg) {
		// Maps each key code to a fixed slot in key[]: true on press and false on release, so a
		// slot mirrors whether its key is held. Keys not listed are ignored. The direction getters
		// below merge the arrow keys (4–7), the numpad keys (8–11) and I/L/M/J (14–17).
		switch(keycode) {
			case KeyEvent.VK_ENTER: //Return
				key[18]=flg;
				break;
				
			case KeyEvent.VK_SPACE: //スペース
				key[12]=flg;
				break;
				
			case KeyEvent.VK_C: //c
				key[1]=flg;
				break;
				
			case KeyEvent.VK_E: //e
				key[0]=flg;
				break;
				
			case KeyEvent.VK_G: //g
				key[19]=flg;
				break;
				
			case KeyEvent.VK_S: //s
				key[2]=flg;
				break;
				
			case KeyEvent.VK_P: //p
				key[3]=flg;
				break;
				
			case KeyEvent.VK_Z: //z
				key[13]=flg;
				break;
				
			case KeyEvent.VK_M: //m
				key[16]=flg;
				break;
				
			case KeyEvent.VK_N: //n
				key[21]=flg;
				break;
				
			case KeyEvent.VK_I: //i
				key[14]=flg;
				break;
				
			case KeyEvent.VK_J: //j
				key[17]=flg;
				break;
				
			case KeyEvent.VK_L: //l
				key[15]=flg;
				break;
				
			case KeyEvent.VK_Y: //y
				key[20]=flg;
				break;
				
			case KeyEvent.VK_NUMPAD2: //2 テンキー
				key[10]=flg;
				break;
				
			case KeyEvent.VK_NUMPAD6: //6 テンキー
				key[9]=flg;
				break;
				
			case KeyEvent.VK_NUMPAD4: //4 テンキー
				key[11]=flg;
				break;
				
			case KeyEvent.VK_NUMPAD8: //8 テンキー
				key[8]=flg;
				break;
				
			case KeyEvent.VK_UP: //↑
				key[4]=flg;
				break;
				
			case KeyEvent.VK_LEFT: //←
				key[7]=flg;
				break;
				
			case KeyEvent.VK_DOWN: //↓
				key[6]=flg;
				break;
				
			case KeyEvent.VK_RIGHT: //→
				key[5]=flg;
				break;
		}
	}
	
	/**
	 * トリガーキーの判定
	 */
	protected boolean getKeyTrigger() {
		// The trigger counts as pressed while Space (12), Z (13) or Enter (18) is held.
		return key[12]|key[13]|key[18];
	}
	
	/**
	 * ↑キーの判定
	 */
	protected boolean getKeyUp() {
		return key[4]|key[8]|key[14];
	}
	
	/**
	 * →キーの判定
	 */
	protected boolean getKeyRight() {
		return key[5]|key[9]|key[15];
	}
	
	/**
	 * ↓キーの判定
	 */
	protected boolean getKeyDown() {
		return key[6]|key[10]|key[16];
	}
	
	/**
	 * ←キーの判定
	 */
	protected boolean getKeyLeft() {
		return key[7]|key[11]|key[17];
	}
	
	/**
	 * Soundオン／オフ
	 */
	protected void soundOnOff() {
		// Toggles sound on the release of S: the slot is now false but was true last frame.
		// Holding S for frames true, true, false toggles once, on the third frame. Turning sound
		// off also calls the soundStop hook.
		if(!key[2] && key[2]!=svKeySound) {
			if(soundOn) {
				setSound(false);
				soundStop();
			}
			else setSound(true);
		}
		svKeySound=key[2];
	}
	
	/**
	 * 中断・ゲームオーバー
	 */
	protected boolean isEndGame() {
		// E ends the game only while paused; it clears pause and returns to the title, and the
		// true result tells the caller the mode has changed.
		if(key[0] && pause) {
			pauseOff();
			startTitle();
			return true;
		}
		return false;
	}
	
	/**
	 * ポーズ・オン／オフ
	 */
	protected void pauseOnOff() {
		// Toggles pause on the release of P, using the same edge test as soundOnOff, so one press
		// toggles once however long it is held.
		if(!key[3] && key[3]!=svKeyPause) {
			if(pause) pauseOff();
			else pauseOn();
		}
		svKeyPause=key[3];
	}
	
	/**
	 * modeごとのキー処理分岐
	 */
	protected void handleKeyboard() {
		// The sound toggle is checked in every mode, but pause and quit are handled only in
		// MODE_GAME.
		soundOnOff();
		
		switch(mode) {
			case MODE_TITLE:
				break;
			case MODE_GAME:
				if(isEndGame()) {
					// Returning here skips the pause check once the mode has already switched to
					// the title.
					return;
				}
				pauseOnOff();
				break;
			case MODE_ENDING:
				break;
			default:
		}
	}
	
	//
	//===================================
	//
	protected void pauseOn() {
		pause=true;
	}
	
	protected void pauseOff() {
		pause=false;
	}
	
	//
	//===================================
	//
	public void update(Graphics g) {
		// Overrides update to call paint directly, skipping the default background clear before
		// painting.
		paint(g);
	}
	
	/**
	 * volatile so that the loop condition in run sees at once when stop() on another thread sets
	 * this to null.
	 */
	private volatile Thread animation;
	
	/**
	 * 繰り返し処理
	 */
	public void run() {
		Thread thread=Thread.currentThread();
		
		//初期化
		repaint();
		
		runMaeshori();
		startTitle();
		
		long Time1;
		
		// The loop runs only while animation still refers to this thread; stop() nulls it, so the
		// thread exits at the next check.
		while(animation==thread) {
			// Frame pacing: the time spent handling input, updating and painting is subtracted
			// from WAIT_TIME and only the rest is slept. With WAIT_TIME 40, a 15 ms frame sleeps
			// 25 ms, and a 50 ms frame sleeps 0.
			Time1=new Date().getTime();
			handleKeyboard();
			
			// While paused the mode hooks are skipped, but keys are still handled and the screen
			// still painted, so pause can be released.
			if(!pause) {
				switch(mode) {
					case MODE_TITLE:
						runTitle();
						break;
					case MODE_GAME:
						runGame();
						break;
					case MODE_ENDING:
						runEnding();
						break;
					case MODE_STAGE_START :
						runStageStart() ;
						break;
					case MODE_STAGE_END :
						runStageEnd() ;
						break;
					case MODE_ENTRY :
						runEntry();
						break;
					case MODE_GAMEOVER :
						runGameOver() ;
						
					default: //MODE_READY
						break;
				}
			}
			
			// The paintOffscreen hook draws the frame, and repaint then schedules update, which
			// calls paint.
			paintOffscreen();
			repaint();
			
			Thread.yield();
			
			// pathTime excludes the sleep and is also read by updateDebug to compute the frame
			// rate.
			pathTime=new Date().getTime()-Time1;
			long waittime=WAIT_TIME-pathTime;
			try{
				Thread.sleep((waittime<0)?0:waittime);
			} catch (Exception e) {
				System.out.println("Game: Thread Sleep Error ");
			}
		}
	}
	
	/**
	 * スレッド開始
	 */
	public void start() {
		/* Skip creating thread if one already exists. */
		if(animation!=null)
			return;
		// start makes a new thread only when none is running; after stop() clears the field, a
		// later start creates a fresh one.
		animation=new Thread(this);
		/* Assuming there actually was memory to allocate the
		 thread, send it to the world */
		if(animation!=null) animation.start();
		else System.out.println("Out of memory error");
	}
	
	/**
	 * スレッド終了処理
	 */
	public void stop() {
		// stop does not interrupt the thread; the loop ends at its next check of animation, after
		// the current frame and sleep.
		if(animation!=null) {
			animation=null;
		}
	}
	
	//
	//===================================
	//
	/**
	 * mode毎の実行メソッド
	 */
	protected void runMaeshori() {}
	/**
	 * The mode hooks are empty here; run dispatches to them by mode, and subclasses supply the
	 * game logic.
	 */
	protected void runGame() {}
	protected void runTitle() {}
	protected void runEnding() {}
	protected void runGameOver() {}
	protected void runStageStart() {}
	protected void runStageEnd() {}
	protected void runEntry() {}
	
	protected synchronized void paintOffscreen() {}
	public void soundStop() {}
	/**
	 * Only stores the flag; stopping playback is left to the soundStop hook.
	 */
	protected void setSound(boolean b) {
		soundOn=b;
	}
	
	
	//
	//===================================
	//
	/**
	 * デバッグ情報
	 */
	private double dbgFrame;
	private double maxFrame;
	private double minFrame;
	private double avgFrame;
	private int suuFrame;
	private long sumFrame;
	private String debugKey;
	private long pathTime;
	
	protected void initDebug() {
		dbgFrame=0;
		maxFrame=0;
		// minFrame starts at 1000 so that the first measured rate replaces it.
		minFrame=1000;
		avgFrame=0;
		suuFrame=0;
		sumFrame=0;
		debugKey=" ";
	}
	
	/**
	 * フレームレート
	 */
	protected void updateDebug() {
		// Rate in frames per second from integer division of the frame's work time: pathTime 16 ms
		// gives 1000/16 = 62. A zero time counts as 1000.
		if(pathTime>0) dbgFrame=1000/pathTime;
		else dbgFrame=1000;
		
		if(minFrame>dbgFrame) minFrame=dbgFrame;
		else if(maxFrame<dbgFrame) maxFrame=dbgFrame;
		
		suuFrame++;
		sumFrame+=dbgFrame;
		avgFrame=sumFrame/suuFrame;
		
		debugKey=" ";
		// Lists the indices of held key slots; with Space and the right arrow held, debugKey
		// becomes " 5 12 ".
		for(int i=0;i<SUU_KEY;i++) {
			if(key[i]) {
				debugKey+=i+" ";
			}
		}
	}
	
	protected void paintDebug(Graphics g
	 ,Color col, Font f, FontMetrics fm) {
		
		g.setColor(col);
		g.setFont(f);
		// Draws the key list near the bottom, with its baseline one font line height above the
		// applet's lower edge.
		g.drawString(debugKey, 16, height-fm.getHeight());
	}
	
	/**
	 * Each overload prints the label, a colon, then the values separated by spaces on one line.
	 */
	public static void debugOut(String key,int i0, int i1, int i2, int i3) {
		System.out.println(key+":"+i0+" "+i1+" "+i2+" "+i3);
	}
	public static void debugOut(String key,int i0, int i1, int i2, int i3, int i4, int i5) {
		System.out.println(key+":"+i0+" "+i1+" "+i2+" "+i3+" "+i4+" "+i5);
	}
	public static void debugOut(String key,int i0, int i1, int i2, int i3, int i4, int i5,int i6,int i7) {
		System.out.println(key+":"+i0+" "+i1+" "+i2+" "+i3+" "+i4+" "+i5+" "+i6+" "+i7);
	}
	//
	//===================================
	//
}
//EOF
