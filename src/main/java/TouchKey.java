//*************************************************
// キー入力管理

public class TouchKey
{
    private char[] chrs;
    /**
     * Countdown for each key: a key can be picked only when its value is zero or less, and every
     * pick lowers all values by one.
     */
    private int[] used;
    /**
     * Only keys 0 to uniqCnt-1 are ever picked.
     */
    private int uniqCnt;
    private static final int MIN_UNIQ_CNT = 3;

    // 初期化
    public TouchKey(String keys)
    {
        int length = keys.length();
        chrs = new char[length];
        used = new int[length];

        // キー文字列を文字列から文字配列に変換
        keys.getChars(0, length, chrs, 0);
    }

    // 各キーの個数を元に戻す
    public void init(int uniqCnt)
    {
        this.uniqCnt = uniqCnt;
        for (int i = 0; i < used.length; i++) {
            used[i] = 0;
        }
    }

    public void nanidoUp()
    {
        // The pool can grow no larger than the number of keys given to the constructor.
        if (uniqCnt < used.length) {
            uniqCnt++;
        }
    }

    public void nanidoDown()
    {
        if (uniqCnt <= MIN_UNIQ_CNT) {
            return;
        }
        uniqCnt--;

        for (int i = 0; i < used.length; i++) {
            used[i]--;
        }
    }

    public int getNanido()
    {
        return uniqCnt;
    }

    // 次に表示するキーを決定
    // 表示済みマーカーを付けておいてもう一度使わないようにする
    public int getNextKeyNo()
    {
        int keyNo = (int) (Math.random() * uniqCnt);
        // Walks forward from the random start, wrapping within the pool, and stops on the
        // (start+1)-th free key it meets; with a pool of 5, start 2 and all keys free, it ends on
        // key 0.
        for (int i = keyNo; i >= 0;) {
            keyNo = (keyNo + 1) % uniqCnt;
            if (used[keyNo] <= 0) {
                i--;
            }
        }

        // Set here and then lowered by the loop below, so with uniqCnt 5 the key holds 3 and is
        // skipped for the next three picks.
        used[keyNo] = uniqCnt - 1;
        for (int i = 0; i < used.length; i++) {
            used[i]--;
        }
        return keyNo;
    }

    // ターゲットを失った場合に、キー使用情報を削除する
    public void lostKeyNo(int keyNo)
    {
        used[keyNo] = 0;
    }

    // 入力キーに対応するキー位置(keyNo)を取得する
    public int getKeyNo(char c)
    {
        for (int i = 0; i < chrs.length; i++) {
            if (c == chrs[i]) {
                return i;
            }
        }
        // Returns -1 when the character is not a key; a repeated character always maps to its
        // first position.
        return -1;
    }

    // キー位置(keyNo)に対応するキーを取得する
    public String getKey(int keyNo)
    {
        return String.valueOf(chrs[keyNo]);
    }
}
