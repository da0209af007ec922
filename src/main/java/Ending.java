/*
 * Runs the screens shown after a game ends. Start shows the game-over and bonus text, and Update
 * counts ctrEnd down from 50. EndOk then returns to the title for scores below MIN_SCORE, or
 * switches to name entry, which shows a text field with OK and Cancel buttons. action checks the
 * name and submits the score through main.sl; after a successful send, the next mouseDown returns
 * to the title. The class also tallies enemies started and hits per multiplier.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.TextField;

//----------------------------------------------------------------------------------------------
//										Ending.java
//　　　　　　　　　　　　ゲームオーバー画面、ハイスコア入力画面の処理を行う
//		画面下半分に入力ダイアログを表示する
//		ハイスコア入力中のマウス操作もここでやって返す
//------------------------------------------------------------------------------------------------------------
public class Ending{
	//変数の宣言
	private static final int TIME_END=50;
	//ゲームオーバー文字
	public int MIN_SCORE;				//ハイスコア最小点数

	private static final String strComplete="GAME OVER";
	private String strBonus;
	private static final String STR_LANKING="Nice Play !";
	private static final String STR_NAMEIN="Input Your Name";

	private String strLank;
	private String strNameIn;
	/**
	 * Update frames left on the game-over screen.
	 */
	private int ctrEnd;
	private int lankX,lankY;
	private	int nameX,nameY;
	private int lank;
	private int mode;
	private static final int MODE_END=0;
	/**
	 * EndOk returns false at once while mode is MODE_LIST, so the entry screen is set up only
	 * once.
	 */
	private static final int MODE_LIST=5;
	//キャラ倒した数チェック用
	protected static final int SUU_POINT=6;
	protected int suuChara;
	/**
	 * suuPoint[i] counts enemies destroyed at multiplier 2^i, where i is the index EnemyBMS passes
	 * to addPoint; valid indices are 0 to 5.
	 */
	protected int[] suuPoint = new int[SUU_POINT];
	private Game main;					//メインオブジェクトの変数				

	//component objects
	private TextField txtName;			//名前入力
	private Button btnOk;				//OKボタン
	private Button btnCancel;			//キャンセルボタン
	/**
	 * Set once the score has been sent; after that, a click leaves the entry screen.
	 */
	private boolean sended;				//送信済みフラグ
	//クラスの定義
	public Ending(Applet a){
		main=(Game)a;
		// The vertical gap of half the height places the flow-laid components in the lower half
		// until StartEntry sets exact bounds.
		main.setLayout(new FlowLayout(FlowLayout.CENTER, 10, GameApp.height/2));

		txtName=new TextField(12);
		btnOk=new Button("OK");
		btnCancel=new Button("Cancel");
		main.add(txtName);
		main.add(btnOk);
		main.add(btnCancel);
		// The controls stay hidden until StartEntry shows them.
		StopEntry();
		//リスナの追加
		btnOk.addActionListener(main);
		btnCancel.addActionListener(main);
	}
	
	//終了カウンタが半分を過ぎたか
	public boolean isHalfTime(){
		// Returns true once fewer than 25 frames remain, that is, during the second half of the
		// countdown.
		if( ctrEnd >= TIME_END/2) return false;
		else return true;
	}
	
//ゲームオーバー画面呼び出し
	public void Start(int score){
		mode=MODE_END;
		ctrEnd=TIME_END;
		strBonus = "BONUS = "+score;
	}

	public void Stop(){
		
	}

//ハイスコア入力画面の呼び出し
	public void StartEntry(){
//文字列データの初期化
		strLank=STR_LANKING;
		strNameIn=STR_NAMEIN;
//文字列を画面表示に合わせて中央に配置
		lankX=(GameApp.width-Game.lankingFm.stringWidth(strLank))/2;
		// The message line sits two text heights above the centre and the prompt one height above,
		// just above the text field placed at the centre.
		lankY=GameApp.height/2-Game.lankingFm.getHeight()*2;

		nameX=(GameApp.width-Game.lankingFm.stringWidth(strNameIn))/2;
		nameY=GameApp.height/2-Game.lankingFm.getHeight();

		txtName.setText(main.name);
		txtName.setBackground(Color.white);
		txtName.setForeground(Color.black);
		btnOk.setBackground(Color.gray);
		btnOk.setForeground(Color.black);
		btnCancel.setBackground(Color.gray);
		btnCancel.setForeground(Color.black);

		txtName.setBounds(GameApp.width/2-GameApp.width/4, GameApp.height/2, 
					GameApp.width/2, GameApp.height/8);
		// OK sits at 11/16 and Cancel at 13/16 of the height; both are a quarter of the width and
		// centred.
		btnOk.setBounds(GameApp.width/2-GameApp.width/8, GameApp.height*11/16, 
					GameApp.width/4, GameApp.height/16);
		btnCancel.setBounds(GameApp.width/2-GameApp.width/8, GameApp.height*13/16, 
					GameApp.width/4, GameApp.height/16);

		txtName.setVisible(true);
		btnOk.setVisible(true);
		btnCancel.setVisible(true);
		txtName.setEnabled(true);
		btnOk.setEnabled(true);
		btnCancel.setEnabled(true);
		// Focus goes to OK when a name is already filled in, otherwise to the empty field.
		if(!txtName.getText().trim().equals("")) btnOk.requestFocus();
		else txtName.requestFocus();
		// Prints the hit tally to the console each time entry starts.
		displayCharaSuu();
		sended = false;
	}

	public void StopEntry(){
		txtName.setVisible(false);
		btnOk.setVisible(false);
		btnCancel.setVisible(false);
	}

//ハイスコア登録するかタイトルに戻る判断
	public boolean EndOk(){
		if(mode==MODE_LIST) return false;
//ハイスコア未満ならタイトルへ
		if(main.score < MIN_SCORE){
			Stop();
			return true;
		}
//リスト入力状態へ
		mode=MODE_LIST;
		StartEntry();
		return false;
	}
		
//画面描画
	public void Paint(Graphics g){
		switch(mode){
		case MODE_END:
			g.setFont(Game.bigFont);
			g.setColor(Color.blue);
			g.drawString(strComplete, GameApp.width-Game.bigFm.stringWidth(strComplete) >>1, GameApp.height >>2);
			g.drawString(strBonus, GameApp.width-Game.bigFm.stringWidth(strBonus) >>1, GameApp.height >>1);
			break;
		case MODE_LIST:
			g.setFont(Game.lankingFont);
			g.setColor(Color.red);
			g.drawString(strLank,lankX,lankY);
			g.setColor(Color.blue);
			g.drawString(strNameIn,nameX,nameY);
			break;
		}
	}

//画面のアップデート
	public void Update(){
		switch(mode){
		case MODE_END:
			ctrEnd--;
			if(ctrEnd <=0){
				// EndOk runs only when the countdown reaches zero. If it returns false, mode has
				// become MODE_LIST, so this case no longer runs.
				if(EndOk()){
					main.startTitle();
				}
			}
			break;
		}
	}

//マウス処理
	public boolean mouseDown(){
		// Before the score is sent, clicks are left to the caller (false). After it is sent, a
		// click ends entry and reports that it was handled.
		if(sended){
			StopEntry();
			Stop();
			main.startTitle();
			return true;
		}
		return false;
	}
//ボタン処理
	public boolean action(String st,int stageNo,int nanido){
		// Any label other than OK is treated as Cancel.
		if(st.equals(btnOk.getLabel())){
			main.name = txtName.getText();
			//送信名チェック
			int result = main.sl.checkName(main.name);
			// The checkName result also picks the two messages. A negative value rejects the name
			// and keeps the field active.
			setMessage(result);
			if(result < 0){
				txtName.requestFocus();
				return true;
			}
			
			// The controls are disabled and a repaint requested before the send call runs.
			txtName.setEnabled(false);
			btnOk.setEnabled(false);
			btnCancel.setEnabled(false);
			main.repaint();
			//スコア送信
			result = main.sl.AddScore(main.score  , main.name , stageNo, nanido);
			setMessage(result);
			
			// On a transfer error, OK and Cancel come back so the player can retry or give up; the
			// name field stays disabled.
			if(main.sl.errorTrans(result)){
				// 送信失敗
				btnOk.setEnabled(true);
				btnCancel.setEnabled(true);
				btnOk.requestFocus();
				return true;
			}
			// On success, only Cancel is re-enabled; Cancel or a mouse click then returns to the
			// title.
			btnCancel.setEnabled(true);
			btnCancel.requestFocus();
			sended = true;
			return true;
		}else{
			StopEntry();
			Stop();
			main.startTitle();
		}
		return false;
	}
	//メッセージ表示
	private void setMessage(int result){
		// Both lines are re-centred because message widths differ.
		strNameIn = main.sl.getMessage2(result);
		nameX = (GameApp.width - Game.lankingFm.stringWidth(strNameIn))/2;
		strLank = main.sl.getMessage1(result);
		lankX = (GameApp.width - Game.lankingFm.stringWidth(strLank))/2;
	}
	
	//----------------------
	//キャラクター倒した数
	//----------------------
	public void initCharaSuu(){
		suuChara = 0;
		for(int i=0; i<SUU_POINT; i++){
			suuPoint[i] = 0;
		}
	}
	public void addCharaSuu(){
		suuChara++;
	}
	public void addPoint(int idx){
		// idx must be 0 to 5 to stay inside suuPoint.
		suuPoint[idx]++;
	}
	public void paintCharaSuu(Graphics g){
	}
	//倒した数をコンソールに出力
	public void displayCharaSuu(){
		int num = 0;
		for(int i=0; i<SUU_POINT; i++){
			num += suuPoint[i];
		}
		System.out.println("LockOn:hit characters "+num+"/"+suuChara);
		for(int i=0; i<SUU_POINT; i++){
			// Each row is labelled with its multiplier; for example, index 3 prints as x8.
			System.out.println("                   x"+(1<<i)+" "+suuPoint[i]);
		}
	}
}
