/*
 * Draws a scrolling two-colour checkerboard, plus darker or plain patches of it. init fixes the
 * grid and the tile size, and setSpeed sets a one-pixel step per axis. update advances the scroll
 * offset once per call and keeps the colour phase in startFlg in step with it. paint,
 * paintShadowMini and paintShadow all read that same offset and phase, so anything drawn shows the
 * state left by the latest update.
 */
import java.awt.Color;
import java.awt.Graphics;

//----------------------------------------------------------------------------------------------
//										BackGround.java
//　　　　　　　　　　　　　　　　　　　　　２色の四角形を市松マークに
//------------------------------------------------------------------------------------------------------------
public class BackGround{
//------------------------[ 変数の宣言 ]-----------------------------------------------------------------------
//[Value]
	protected int suuX,suuY;	//四角形の数(横・縦）
	protected int nx,ny;		//四角形の大きさ（横・縦）
	protected Color col1,col2;	//四角形の色（２色）　　　　
	protected Color col1Dark, col2Dark;
	protected int startX,startY;//四角形の初期化位置
	protected int Xspeed,Yspeed;
	/**
	 * startFlg picks the colour of the top-left tile. It flips each time the offset wraps by a
	 * whole tile on either axis.
	 */
	protected boolean startFlg;
//------------------------[ クラスの定義 ]-----------------------------------------------------------------------
	public BackGround(){
		init(3, 3, 100, 100, Color.white, Color.black);
	}
//------------------------------------
	public void init(int x, int y,int wx,int wy, 
							Color c1, Color c2){
		suuX=x; suuY=y;
		// An odd tile count per row means the colour toggle carried across rows in paint starts
		// each row opposite to the row above, which gives a true checkerboard.
		if(suuX % 2 == 0) suuX++;
		if(suuY % 2 == 0) suuY++;
			// Tiles are sized so that count-minus-one tiles span the area plus a pixel each,
			// leaving one spare tile for scrolling. The defaults give 100/(3-1)+1 = 51.
			nx=wx/(suuX-1) + 1; ny=wy/(suuY-1) + 1;
		col1=c1; col2=c2;
		col1Dark = col1.darker();
		col2Dark = col2.darker();
		startX=0; startY=0;
		Xspeed=0; Yspeed=0;
		startFlg = false;
	}
//------------------------------------
	public void update(){
		startX+=Xspeed;
		startY+=Yspeed;
		// Wrapping the offset by one tile shifts every colour by one tile, so the phase flips to
		// keep the picture continuous.
		if(startX>=nx || startX<0){
			startFlg = getFlgHanten(startFlg);
		}
		if(startY>=ny || startY<0){
			startFlg = getFlgHanten(startFlg);
		}
		// Java's % keeps the sign, so negative offsets are fixed up afterwards. For example,
		// nx=51, startX=0, Xspeed=-1 gives -1, a flip, then -1+51 = 50.
		startX%=nx; startY%=ny;
		if(startX<0) startX+=nx;
		if(startY<0) startY+=ny;
	}
//------------------------------------
	protected static boolean getFlgHanten(boolean f){
		if(f) return false;
		else return true;
	}
//------------------------------------
	public void setSpeed(int dx,int dy){
		// Only the sign is kept, so the board moves at most one pixel per axis per update. That is
		// why update can detect a wrap with a single comparison.
		if(dx>0) Xspeed=1;
		else if(dx<0) Xspeed=-1;
		else Xspeed=0;
		if(dy>0) Yspeed=1;
		else if(dy<0) Yspeed=-1;
		else Yspeed=0;
	}
//--------------------[ 描画 ]------------------------------------------------------------------------------
	public void paint(Graphics g){
		int i,j;
		boolean fFlg;
		fFlg = startFlg;
		for(j=0;j<suuY;j++){
			for(i=0;i<suuX;i++){
				// fFlg is not reset at each row; with an odd suuX this running alternation is what
				// yields the checkerboard.
				if( fFlg ){
					g.setColor(col2);
					fFlg = false;
				}else{
					g.setColor(col1);
					fFlg = true;
				}
				// Subtracting the offset shifts the grid left and up, and the spare tile covers
				// the gap at the right and bottom.
				g.fillRect(i*nx-startX , j*ny-startY,nx,ny);
			}
		}
	}
	
	/**
	 * Fills the nwx by nwy rectangle at (wx,wy) with the darker colours. It paints at most two
	 * tile columns and two tile rows, as a 2x2 checker split at the first tile edge.
	 */
	public void paintShadowMini(Graphics g, int wx, int wy, int nwx, int nwy){
		boolean fFlg = startFlg;
		{	// 開始フラグ反転
			// Row-major tile index under the rectangle's corner. An odd index means that tile has
			// the opposite colour to startFlg, because colours alternate along this index.
			int x = (startX + wx) / nx;
			int y = (startY + wy) / ny;
			y *= suuX;
			x += y;
			x %= 2;
			if(x == 1){
				fFlg = getFlgHanten(fFlg);
			}
		}
		// Pixels left before the next tile edge. For example, nx=51, startX=0, wx=40 gives 11.
		int surX = nx - ((startX + wx) % nx);
		int surY = ny - ((startY + wy) % ny);
		if(surX > nwx) surX = nwx;	// 横1ブロックだけの場合
		if(surY > nwy) surY = nwy;	// 縦1ブロックだけの場合
		int borderX1 = wx + surX;
		int borderY1 = wy + surY;
		int borderX2 = nwx - surX;
		int borderY2 = nwy - surY;
		// 左上 １エリア目
		setColorShadow(g, fFlg);
		fFlg = getFlgHanten(fFlg);
		g.fillRect(wx, wy, surX, surY);
		// The bottom-right area shares the top-left colour, since diagonal tiles match.
		if(borderX2 > 0 && borderY2 > 0){
			g.fillRect(borderX1, borderY1, borderX2, borderY2);
		}
		// 上下、左右の２エリア目
		setColorShadow(g, fFlg);
		// The other two areas take the opposite colour, and each is drawn only when the rectangle
		// crosses that edge.
		if(borderX2 > 0){
			g.fillRect(borderX1, wy, borderX2, surY);
		}
		if(borderY2 > 0){
			g.fillRect(wx, borderY1, surX, borderY2);
		}
	}
	protected void setColorShadow(Graphics g, boolean f){
		if(f) g.setColor(col2Dark);
		else g.setColor(col1Dark);
	}
	
	/**
	 * Fills only the top strip (height surY) of the rectangle: white up to the first tile edge,
	 * then whole black tiles while the width reached stays below nwx.
	 */
	public void paintShadow(Graphics g, int wx, int wy, int nwx, int nwy){
		int surX, surY;
		surX = nx - ((startX + wx) % nx);
		surY = ny - ((startY + wy) % ny);
		g.setColor(Color.white);
		g.fillRect(wx, wy, surX, surY);
		int i=surX + nx;
		int j=wx+surX;
		g.setColor(Color.black);
		while(i < nwx){
			g.fillRect(j, wy, nx, surY);
			i+=nx;
			j+=nx;
		}
		i = nwx - i - nx;	// -nx は右上の四角用
		if(i > 0){
			g.setColor(Color.red);
			g.fillRect(j, wy, i, surY);
		}
	}
}
