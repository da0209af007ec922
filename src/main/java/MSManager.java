/*
 * Pools sprites in one list kept in registration order, with a parallel list holding each sprite's
 * kind. Spawning takes the first sprite of the wanted kind that is not enabled, initialises it and
 * starts it. update and paint run over every registered sprite, enabled or not, in registration
 * order, and the query methods scan the same list.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;

/**
 *	スプライトの管理
 *	種類（kind）毎にスプライトの配列を登録して、空いているものを使い回す
 */
public class MSManager {

	// 登録順に更新・描画する（kinds は items の各スプライトの種類）
	private ArrayList<MoveSprite>	items = new ArrayList<MoveSprite>();
	private ArrayList<Integer>		kinds = new ArrayList<Integer>();

	public MSManager(Applet a) {
	}

	public void addItem(MoveSprite item[], int kind) {
		for (MoveSprite ms : item) {
			items.add(ms);
			kinds.add(kind);
		}
	}

	// 動いていないスプライトを返す（全部使用中なら null）
	public MoveSprite getStartItem(int kind) {
		for (int i = 0; i < items.size(); i++) {
			// kinds.get(i) is unboxed for the comparison, so kinds compare by value.
			if ((kinds.get(i) == kind) && !items.get(i).enabled) return items.get(i);
		}
		return null;
	}

	/**
	 *	テーブルの index から初期化してスタートさせ、次に読む位置を返す
	 *	空きが無い時はそのデータを一つ読み飛ばす（MoveSprite.init と同じ）
	 */
	public int StartItem(int kind, int table[], int index) {
		MoveSprite ms = getStartItem(kind);
		if (ms == null) return index + 1;
		index = ms.init(table, index);
		ms.start();
		return index;
	}

	public void StopItems() {
		for (MoveSprite ms : items) {
			if (ms.enabled) ms.stop();
		}
	}

	// 動いているスプライトが無くなったか
	public boolean isEndOk() {
		for (MoveSprite ms : items) {
			if (ms.enabled) return false;
		}
		return true;
	}

	// キーに対応する敵をロックオンする
	public boolean lockon(int keyNo) {
		for (MoveSprite ms : items) {
			if (ms.enabled && (ms instanceof EnemyBMS) && ((EnemyBMS)ms).lockon(keyNo)) return true;
		}
		return false;
	}

	// 当たり判定のあるスプライトが x, y, nx, ny の範囲に重なっているか
	public boolean ShootCheckOnly(int x, int y, int nx, int ny) {
		for (MoveSprite ms : items) {
			if (ms.checked && ms.AtariHantei(x, y, nx, ny)) return true;
		}
		return false;
	}

	// 破片を suu 個飛ばす
	public void makeHahen(int x, int y, int nx, int ny, Color col, int suu) {
		for (int i = 0; i < suu; i++) {
			// The cast relies on every sprite registered under KIND_MS_HAHEN being a HahenMS.
			HahenMS ms = (HahenMS)getStartItem(Game.KIND_MS_HAHEN);
			// A full pool ends the burst early, so fewer than suu pieces may fly.
			if (ms == null) return;
			ms.init(x, y, nx, ny, col, i, suu);
			ms.start();
		}
	}

	public void update() {
		for (MoveSprite ms : items) ms.update();
	}

	public void paint(Graphics g) {
		for (MoveSprite ms : items) ms.paint(g);
	}
}
