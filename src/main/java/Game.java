/*
 * Runs a typing-and-shooting applet through title, game and ending screens, all drawn onto one
 * offscreen image that paint copies to the screen once loading is complete. runMaeshori loads the
 * ranking, then the sounds, then the images, and only then sizes the sprites. init0 builds the
 * stage, missile manager and screens and reads the polygons before InitSprite fills the sprite
 * pools and registers each one with msm under its kind constant. During play, keyTyped turns
 * letters into lock-on attempts, and endGame adds an accuracy bonus to the score.
 */
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Polygon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.net.URL;

//ゲームのメイン発生部分
public class Game extends GameApp implements ActionListener {
	Thread animation;
	//イメージの読み込み
	MediaTracker mt;
	/**
	 * init0 creates the offscreen image at the applet's width and height; every paint helper draws
	 * into it, and paint copies it to the screen.
	 */
	Graphics offscreen;Image offImage;

	/**
	 * Comes from the "start" parameter (default 3) and is passed to touch.init at every game
	 * start.
	 */
	private int NUM_START;

	public String name;
	public int lang;
	int score;
	//ステージ数
	private int stageNo;
	/**
	 * runMaeshori sets these in order: score, then sound, then image. paint shows loading text
	 * until both loadedSound and loadedImage are true.
	 */
	boolean loadedScore = false,loadedImage = false,loadedSound = false;

	//基本フォント
	static FontMetrics smallFm, mediumFm, bigFm,tokutenFm,titleFm,lankingFm;
	/**
	 * The fonts are static, but their metrics are fetched in init0 because getFontMetrics needs
	 * the component.
	 */
	static Font smallFont = new Font("Courier", Font.BOLD, 14);
	static Font mediumFont= new Font("Courier", Font.BOLD, 16);
	static Font bigFont= new Font("ＭＳ Ｐゴシック",Font.BOLD, 30);
	static Font tokutenFont= new Font("Courier",Font.BOLD, 20);
	static Font titleFont=new Font("Courier",Font.BOLD, 80);
	static Font lankingFont= new Font("Courier",Font.BOLD, 20);

	/**
	 * In soundPlay, kind 0 plays soundBeam, 1 plays soundBaku and 2 plays soundRefr.
	 */
	AudioClip soundBaku, soundBeam, soundRefr;

	//ミサイルの図形とタイプ
	Polygon polyHoming,polyGun;
	GunBMS gunBms;//自キャラ

	//発生するミサイルタイプ
	//破片用
	static final int KIND_MS_HAHEN=203;
	static final int fnlHahenPMSSuu=24;
	MoveSprite[] hahenPms=new  MoveSprite[fnlHahenPMSSuu];
	//敵ミサイル用
	//ピヨ
	static final int KIND_MS_PIYO=105;
	Image [] piyoImage=new Image[4];
	/**
	 * piyoTable and piyoWait are parallel arrays of equal length, passed together to each PiyoEMS.
	 * Their non-negative entries index the four piyoImage slots.
	 */
	int [] piyoTable={0,1,-1,2,3,-1};
	int[] piyoWait={3,3,-2,3,3,-2};
	static final int SUU_PIYO=10;
	MoveSprite[] piyoMs=new MoveSprite[SUU_PIYO];
	//ウキ
	static final int KIND_MS_UKI=106;
	Image [] ukiImage=new Image[3];
	/**
	 * These arrays are passed to each UkiEMS; the table indexes the three uki images.
	 */
	int [] ukiTable={0,1,2};
	int[] ukiWait={5,3,3};
	static final int SUU_UKI=10;
	UkiEMS [] ukiMs=new UkiEMS[SUU_UKI];//ふわふわ漂うミサイル
	//サボ
	static final int KIND_MS_SABO=107;
	Image [] saboImage=new Image[4];
	/**
	 * This table uses index 1 between each of the other frames, and all six waits are 3.
	 */
	int [] saboTable={0,1,2,1,3,1};
	int[] saboWait={3,3,3,3,3,3};
	static final int SUU_SABO=10;
	SaboEMS[] saboMs=new  SaboEMS[SUU_SABO];
	//ペン
	static final int KIND_MS_PEN=108;
	Image [] penImage=new Image[4];
	/**
	 * penTable and penWait are parallel arrays of seven entries each.
	 */
	int [] penTable={0,1,-1,0,2,3,-1};
	int[] penWait={3,3,-2,3,3,3,-3};
	static final int SUU_PEN=10;
	MoveSprite[] penMs=new  MoveSprite[SUU_PEN];

	//発生するMSタイプ
	//固定の得点
	static final int KIND_MS_TOKUTEN=202;
	//得点
	static final int fnlTokutenSMSSuu=10;
	MoveSprite[] tokutenSms=new MoveSprite[fnlTokutenSMSSuu];

	//スコア表示の見出し
	static final String strScore="SCORE ";

	static final String STR_PAUSE="PAUSE";
	//ステージ
	Stage stage;
	//ミサイル管理
	MSManager msm;
	//タイトル画面・エンディング画面表示の管理
	Title title;
	Ending ending;
	ScoreList sl;
	//背景処理
	BackGround bg;
	//タッチキー
	public TouchKey touch;
	/**
	 * These are the letters keyTyped accepts; there are 25, and 'P' is not among them, so typing P
	 * changes neither typed nor missType.
	 */
	private static final String touchKeys="ABCDEFGHIJKLMNOQRSTUVWXYZ";
	static int svx=-1,svy=-1;
	//キーを叩いた数、ミスタイプの数
	private int typed,missType;

	/**
	 * requestFocus comes last so that the applet can receive the keys read by keyTyped.
	 */
	public void init() {
		super.init();
		init0();
		requestFocus();
	}

	/**
	 * The order matters. Parameters come first, and the offscreen image needs width and height.
	 * msm must exist before InitSprite registers pools with it, and readPolygon must run first so
	 * that GunBMS receives polyGun. If polygon.txt fails to load, polyGun stays null.
	 */
	public void init0() {
		score=0;

		//音声を割り当てる
		soundBaku = soundBeam = soundRefr = null;

		svx=svy=-1;

		//キャラの速さやステータスの設定のパラメータを設定する
		stageNo = getIntParam("stage", 1);
		WAIT_TIME = getIntParam("wait",50);
		// This local shadows the title field; the field is assigned at this.title below.
		String title = getParameter("title");
		if (title == null) title = "LOCK ON";

		int minScore = getIntParam("score",1);
		lang = getIntParam("lang",0);
		NUM_START = getIntParam("start",3);

		name = getParameter("cknm");
		if (name == null) name = "";
		initDebug();

		offImage = createImage(width, height);
		offscreen = offImage.getGraphics();
		//フォントの設定
		smallFm = getFontMetrics(smallFont);
		mediumFm= getFontMetrics(mediumFont);
		bigFm= getFontMetrics(bigFont);
		tokutenFm=getFontMetrics(tokutenFont);
		titleFm=getFontMetrics(titleFont);
		lankingFm=getFontMetrics(lankingFont);

		stage = new Stage(this);
		msm= new MSManager(this);
		this.title = new Title(title, this);
		ending = new Ending(this);
		ending.MIN_SCORE = minScore;

		bg = new BackGround();
		bg.init(7, 5, width, height, Color.pink, new Color(200, 200, 255));

		//タッチキーを作る
		touch = new TouchKey(touchKeys);
		//ポリゴンをファイルから読み込む
		readPolygon();
		InitSprite();

	}
	public String getCookieName() {
		return name;
	}
	/**
	 * The image arrays handed to the sprites are still empty here. loadImages later fills those
	 * same array objects, so the sprites see the images through the shared references without
	 * being rebuilt.
	 */
	public void  InitSprite(){
		gunBms=new GunBMS(polyGun,Color.green,this);
		//発生するミサイルを設定する
		//はへんミサイル初期化
		for(int i=0;i<fnlHahenPMSSuu;i++)hahenPms[i]=new HahenMS(this);
		msm.addItem(hahenPms, KIND_MS_HAHEN);
		//発生するミサイルを設定する
		//ピヨミサイル初期化
		for(int i=0;i<SUU_PIYO;i++)piyoMs[i]=new PiyoEMS(piyoImage,piyoTable,piyoWait,this);
		msm.addItem(piyoMs, KIND_MS_PIYO);
		//ウキミサイル初期化
		for(int i=0;i<SUU_UKI;i++)ukiMs[i]=new UkiEMS(ukiImage,ukiTable,ukiWait,this);
		msm.addItem(ukiMs, KIND_MS_UKI);

		//サボ初期化
		for(int i=0;i<SUU_SABO;i++)saboMs[i]=new SaboEMS(saboImage,saboTable,saboWait,this);
		msm.addItem(saboMs, KIND_MS_SABO);

		//ペンミサイル初期化
		for(int i=0;i<SUU_PEN;i++)penMs[i]=new PenEMS(penImage,penTable,penWait,this);
		msm.addItem(penMs, KIND_MS_PEN);


		//「得点」
		for(int i=0;i<fnlTokutenSMSSuu;i++)tokutenSms[i]=new TokutenSMS(this,tokutenFont,tokutenFm);
		msm.addItem(tokutenSms, KIND_MS_TOKUTEN);

	}
	/*読み込んだリソースの幅と高さを取る*/
	public void  InitSpriteSize(){
		for(int i=0;i<SUU_PIYO;i++)piyoMs[i].SetWidthHeight();
		for(int i=0;i<SUU_UKI;i++) ukiMs[i].SetWidthHeight();
		for(int i=0;i<SUU_SABO;i++)saboMs[i].SetWidthHeight();
		for(int i=0;i<SUU_PEN;i++) penMs[i].SetWidthHeight();
	}
	/*タイトルの開始処理*/
	public void startTitle() {
		requestFocus();
		super.startTitle();
		gunBms.init();
		gunBms.start();
		title.Start(stageNo);
		bg.setSpeed(-1,-1);
	}

	/*Gameの開始処理*/
	public void startGame() {

		requestFocus();
		super.startGame();
		msm.StopItems();
		score=0;
		//ステージの設定
		stage.init(stageNo);
		//タッチキー
		touch.init(NUM_START);
		gunBms.init();
		gunBms.start();
		pause = false;
		//表されるザコキャラ数を初期化する。
		this.ending.initCharaSuu();
		typed = 0;
		missType = 0;
	}

	/*endGame*/
	public void endGame(){
		super.endGame();
		msm.StopItems();
		int tokuten = 0;
		if( typed > 0 ){
			tokuten = 3000*(typed-missType)/typed;
		}

		score += tokuten;

		//ランクと文字数を表示する
		ending.Start(tokuten);
		bg.setSpeed(1, 1);
	}

	/*load graphic images*/
	public void loadImages(){
		if(mt!=null)return;
		//イメージを読み込む
		mt=new MediaTracker(this);
		String name;
		//ピヨミサイル
		for(int i=0;i<4;i++){
			name="resource/piyo"+(i+1)+".gif";
			piyoImage[i]=getImage(getCodeBase(),name);
			mt.addImage(piyoImage[i],0);
		}
		//うきミサイル
		for(int i=0;i<3;i++){
			name="resource/uki"+(i+1)+".gif";
			ukiImage[i]=getImage(getCodeBase(),name);
			mt.addImage(ukiImage[i],0);
		}
		//サボミサイル
		for(int i=0;i<4;i++){
			name="resource/sabo"+(i+1)+".gif";
			saboImage[i]=getImage(getCodeBase(),name);
			mt.addImage(saboImage[i],0);
		}
		//ペンミサイル
		for(int i=0;i<4;i++){
			name="resource/pengin"+(i+1)+".gif";
			penImage[i]=getImage(getCodeBase(),name);
			mt.addImage(penImage[i],0);
		}

	}

	/**
	 * ポリゴンを読み込む
	 * はじめの数字は何個の点から構成されるポリゴンかを表す
	 */
	public void readPolygon() {
		try {
			InputStream is = new URL(getCodeBase(), "polygon.txt").openStream();
			BufferedReader br=new BufferedReader(new InputStreamReader(is));
			StreamTokenizer st=new StreamTokenizer(br);
			st.commentChar('#');
			polyHoming = readPolygon(st);
			polyGun = readPolygon(st);

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each polygon is a vertex count followed by that many x y pairs. For example, "3 0 0 10 0 5
	 * 8" gives a triangle (0,0), (10,0), (5,8). Numeric tokens arrive as doubles in nval and are
	 * truncated to int.
	 */
	protected Polygon readPolygon(StreamTokenizer st) throws IOException {
		int i,n;
		//頂点数の読み込み
		st.nextToken();
		//頂点数の設定
		n=(int)st.nval;
		Polygon p = new Polygon(new int[n], new int[n], n);
		for (i=0;i<p.npoints;i++) {
			st.nextToken();
			p.xpoints[i] = (int)st.nval;
			st.nextToken();
			p.ypoints[i] = (int)st.nval;
		}
		return p;
	}

	/**
	 * Each clip is played and then stopped right away; soundPlay does nothing while soundOn is
	 * false. A failure is printed, and the unassigned clips stay null, which soundPlay tolerates.
	 */
	public void loadSound() {
		try {
			soundBeam = getAudioClip(getCodeBase(), "resource/se_shoot.au");
			soundBaku = getAudioClip(getCodeBase(), "resource/se_atari.au");
			soundRefr = getAudioClip(getCodeBase(), "resource/se_lockon.au");
			soundPlay(0);
			soundStop();
			soundPlay(1);
			soundStop();
			soundPlay(2);
			soundStop();
		}
		catch (Exception ex) {
			System.out.println("Game: Sound Load Error ");
		}
	}

	/**
	 * Works only in game mode while not paused. Lowercase letters are shifted to uppercase, so 'c'
	 * becomes 'C'. Every accepted key counts as typed, and it also counts as a miss when
	 * msm.lockon reports no lock for that key's number.
	 */
	public synchronized void keyTyped(KeyEvent e) {
		super.keyTyped(e);
		if (mode != MODE_GAME || pause)
			return;
		char ch = e.getKeyChar();
		if ('a' <= ch && ch <= 'z')	{
			ch = (char)(ch-'a'+'A');
		}
		if (touchKeys.indexOf(ch) > -1) {
			typed++;
			if (!this.msm.lockon(touch.getKeyNo(ch))) {
				missType++;
			}
		}
	}
	/*マウスのイベントリスナー*/
	public synchronized void mouseMoved(MouseEvent e) {}
	/**
	 * On the title screen, a click starts the game only once title.EndOk allows it, placing the
	 * gun at the click position first.
	 */
	public synchronized void mousePressed(MouseEvent e) {
		super.mousePressed(e);
		if(pause)return;
		switch (mode) {
		case MODE_TITLE:
			if (title.EndOk()) {
				gunBms.x=mouseX;gunBms.y=mouseY;
				startGame();
			}
			break;
		case MODE_ENDING:
			ending.mouseDown();
			break;
		default:
			break;
		}
	}
	/**
	 * The non-short-circuit OR reports the trigger when either key slot is set.
	 */
	protected boolean getKeyTrigger() {
		return key[12] | key[18];
	}

	/**
	 * On the title screen keys toggle sound; during a game they toggle pause unless the game is
	 * ending.
	 */
	protected void handleKeyboard() {
		switch(mode) {
		case MODE_TITLE:
			// titleでキーの検知
			soundOnOff();
			break;
		case MODE_GAME:
			if( isEndGame() )  break;
			pauseOnOff();
			break;
		default:
		}
	}
	/**
	 * スコアーを送信するためのアクションリスナー
	 * エンディング画面でのボタン操作をEndingに渡す
	 * */
	public synchronized void actionPerformed(ActionEvent e) {
		if (mode == MODE_ENDING)ending.action(e.getActionCommand(),stageNo,touch.getNanido());
	}

	/**
	 * Shows loading progress until sound and images are flagged loaded, then a tracker error or
	 * pending state for ID 0. Only after that does it copy the offscreen image.
	 */
	public void paint(Graphics g) {
		if(!(loadedSound&loadedImage)){
			g.setColor(Color.black);
			g.drawString("Loading... Sound data", 20, 20);
			if(!loadedSound)return;
			g.drawString("Ok", 20, 40);
			g.drawString("Loading... Image data", 20, 60);
			return;
		}
		if(mt.isErrorID(0)){
			g.setColor(Color.black);
			g.drawString("Load Error", 20, 120);
			return;
		}
		else if(!mt.checkID(0)){
			g.setColor(Color.black);
			g.drawString("Loading...", 20, 140);
			return;

		}
		g.drawImage(offImage, 0, 0, this);
	}

	/**
	 * While paused, the game draws only the background, score and pause text; ShootEnd runs after
	 * the gun has been drawn each frame.
	 */
	protected synchronized void paintOffscreen() {
		switch(mode) {
		case MODE_TITLE:
			bg.paint(offscreen);
			if (title.Paint(offscreen)) PaintScore();
			paintSound();
			break;
		case MODE_GAME:
			bg.paint(offscreen);
			if( !pause ){
				this.msm.paint(offscreen);
				gunBms.paint(offscreen);
				gunBms.ShootEnd();
			}
			PaintScore();
			if( pause ) paintPause();
			break;
		case MODE_ENDING:
			bg.paint(offscreen);
			ending.Paint(offscreen);
			PaintScore();
			break;
		default:
		}
		if (debug) {
			updateDebug();
			paintDebug(offscreen, Color.black, smallFont, smallFm);
		}
	}
	/**
	 * The label is drawn in smallFont at x=16. The number follows in tokutenFont, offset by the
	 * label's width, and both sit on a baseline at bigFm's height.
	 */
	private void PaintScore(){
		//スコアーの表示
		offscreen.setColor(Color.blue);
		offscreen.setFont(smallFont);
		offscreen.drawString(strScore,16,bigFm.getHeight());
		offscreen.setFont(tokutenFont);
		offscreen.drawString(" "+score,16+smallFm.stringWidth(strScore),bigFm.getHeight());
	}
	private void paintPause() {
		offscreen.setColor(Color.red);
		offscreen.setFont(titleFont);
		// The text is centered horizontally using the title font's width.
		offscreen.drawString(STR_PAUSE,
				(width-titleFm.stringWidth(STR_PAUSE))/2, height/2);
	}

	static final String STR_SOUNDON="Sound:on  ";
	static final String STR_SOUNDOFF="Sound:off ";
	/**
	 * The text is right-aligned 4 pixels above the bottom edge.
	 */
	private void paintSound() {
		offscreen.setColor(Color.blue);
		offscreen.setFont(smallFont);
		if( soundOn ) offscreen.drawString(STR_SOUNDON, width-smallFm.stringWidth(STR_SOUNDON), height-4);
		else offscreen.drawString(STR_SOUNDOFF, width-smallFm.stringWidth(STR_SOUNDOFF), height-4);
	}

	//ランキングをまず讀み、サウンドデータを読みロード完了カウントアップ
	protected void runMaeshori(){
		if(!loadedScore){
			sl=new ScoreList(this);//ここにランキングloader
			loadedScore=true;
			repaint();
		}
		if(!loadedSound){
			loadSound();
			loadedSound=true;
			repaint();
		}
		if(!loadedImage){
			loadImages();
			try{mt.waitForID(0);}
			catch(InterruptedException e){
				System.out.println("Game: Load Image Error ");
				return;

			}
			loadedImage=true;
			repaint();
		}
		InitSpriteSize();
	}

	/**
	 * A trigger plays sound 0 and fires first. Then stage, background, missiles and gun update,
	 * and finally the gun blinks according to msm's hit check at its current position.
	 */
	protected void runGame() {
		if (getKeyTrigger()) {
			soundPlay(0);/*ショット発射*/
			gunBms.Shoot();
		}
		stage.update();
		bg.update();
		/*動く部分*/
		msm.update();
		gunBms.update();
		gunBms.Tenmetsu(msm.ShootCheckOnly(gunBms.x,gunBms.y,gunBms.nx,gunBms.ny));
	}

	protected void runTitle() {
		bg.update();

		title.Update();
		if (getKeyTrigger()) startGame();
	}

	protected void runEnding() {
		bg.update();

		ending.Update();
	}

	/**
	 * Unknown kinds are ignored.
	 */
	public void soundPlay(int kind) {
		if( !soundOn ) return;
		switch(kind) {
		case 0:
			if (soundBeam != null) soundBeam.play();
			break;
		case 1:
			if (soundBaku != null) soundBaku.play();
			break;
		case 2:
			if (soundRefr != null) soundRefr.play();
			break;
		default:
		}
	}

	/**
	 * Stops every loaded clip whether or not sound is on.
	 */
	public void soundStop() {
		if (soundBeam != null) soundBeam.stop();
		if (soundBaku != null) soundBaku.stop();
		if (soundRefr != null) soundRefr.stop();
	}


}
