/**
 *	スプライトの基本クラス
 *	enabled : 動作中か、visible : 表示中か
 */
public class Sprite {

	protected boolean	enabled;
	protected boolean	visible;

	// 動作・表示を開始する
	public void start() {
		enabled = true;
		visible = true;
	}

	// 動作・表示を終了する
	public void stop() {
		enabled = false;
		visible = false;
	}

	public boolean isVisible() {
		return visible;
	}

	/**
	 *	アニメーションテーブルを一つ進めた位置を返す
	 *	-1 の位置では wait の負の値だけ戻り、最後まで来たら先頭へ戻る
	 */
	protected static int nextTable(int table[], int wait[], int counter) {
		counter++;
		if (counter >= table.length) counter = 0;
		// Only one -1 entry is followed per call. Example: table {5, 6, -1} and wait {3, 3, -2}:
		// from 1 the counter reaches 2, sees -1, and returns 0.
		if (table[counter] == -1) counter += wait[counter];
		return counter;
	}
}
