import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.util.Calendar;

public class Title {
    public Title(String title, Applet applet) {
        this.titleStr = title;
        main = (Game) applet;

        this.titleSms = new MessageSMS(this.titleStr, Color.white,
                Game.titleFont, Game.titleFm, applet);
        this.clickSms = new MessageSMS(clickStr, Color.white, Game.tokutenFont, Game.tokutenFm,
                applet);
        // Shift binds looser than subtraction, so this takes the left x of the centred title, adds
        // the width of its first five characters and backs off half a space; the title needs at
        // least five characters or substring throws.
        hoshi_x = (GameApp.width - Game.titleFm.stringWidth(this.titleStr) >> 1)
                + Game.titleFm.stringWidth(this.titleStr.substring(0, 5))
                - (Game.titleFm.stringWidth(" ") >> 1);
        // A height of 610 gives 300 - 30 = 270.
        hoshi_y = 30 * GameApp.height / 61 - 30;
    }

    private String titleStr;

    private MessageSMS titleSms;

    // クリック
    private static final String clickStr = "Click or Push space key";

    private MessageSMS clickSms;

    // コピーライト
    private static final String STR_COPY = "Copyright ";
    private static final String STR_HN = " Example Games";
    private String strCopyright;
    private static final int YEAR = 2001;

    // 画像について
    private static final String strGraphic = "Original CG by Example Art Studio Inc.";

    private static final String MSG_TYPING = "Typing version";

    private String  strVer;

    private int verX;

    private int verY;

    /**
     * Selects what Paint and Update do; Start always sets MODE_TITLE.
     */
    private int mode;

    private static final int MODE_TITLE = 0;

    private static final int MODE_LIST = 5;

    private int hoshi_x;
    private int hoshi_y;

    /**
     * Per-update change of the star's zoom, flipped in sign at 0 and 1.
     */
    private double speedZoom;

    private static final double SPEED_ZOOM = -0.1;

    private Game main;

    public void Start() {
        Start(MODE_TITLE);
    }

    public void Start(int startMode) {
        // バージョン表示
        this.strVer = MSG_TYPING;
        // Centres the version text horizontally, using the big font that Paint draws it with.
        this.verX = (GameApp.width - Game.bigFm.stringWidth(strVer)) / 2;
        this.verY = (GameApp.height >> 1) + 10;
        // タイトル
        this.titleSms.init(0, 50, 0, 30, 0, 0,
                GameApp.height / 61, 200, 200, true);
        this.clickSms.init(1, 60, -30, 0,
                -30, 0, GameApp.width / 60, 100, (GameApp.width / 60) + 10, true);
        // 開始
        this.titleSms.start();
        clickSms.start();
        // 星
        main.gunBms.x = this.hoshi_x;
        main.gunBms.y = this.hoshi_y;
        main.gunBms.init();
        main.gunBms.start();
        // A negative step means the star first shrinks from its current zoom.
        this.speedZoom = SPEED_ZOOM;
        // モード設定
        this.mode = MODE_TITLE;

        int year = getYYYY();
        // Later calendar years turn the single YEAR into a range "YEAR-current"; in YEAR itself or
        // earlier only YEAR is shown.
        strCopyright = STR_COPY + String.valueOf(YEAR);
        if (year > YEAR) {
            strCopyright += "-" + String.valueOf(year);
        }
        strCopyright += STR_HN;
    }

    private int getYYYY() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public void Stop() {
        this.titleSms.stop();
        clickSms.stop();
    }

    /**
     * Returns true only in title mode, after stopping both messages; any other mode restarts the
     * title and returns false.
     */
    public boolean EndOk() {
        switch (mode) {
        case MODE_TITLE:
            Stop();
            return true;
        default:
            Start();
            break;
        }
        return false;
    }

    // 描画
    public boolean Paint(Graphics g) {
        // Returns false only in MODE_LIST and true in every other mode.
        boolean ret = false;
        switch (mode) {
        case MODE_TITLE:
            this.titleSms.paint(g);
            g.setFont(Game.bigFont);
            g.setColor(Color.blue);
            g.drawString(strVer, this.verX, this.verY);
            // クレジット
            g.setFont(Game.mediumFont);
            // Both credit lines are centred, four and three font heights above the bottom.
            g.drawString(strCopyright,
                    (GameApp.width - Game.mediumFm.stringWidth(strCopyright)) / 2,
                    GameApp.height - (Game.mediumFm.getHeight() * 4));
            g.drawString(strGraphic,
                    (GameApp.width - Game.mediumFm.stringWidth(strGraphic)) / 2,
                    GameApp.height - (Game.mediumFm.getHeight() * 3));

            // 星
            main.gunBms.paint(g, true);
            // Click
            clickSms.paint(g);
            ret = true;
            break;
        case MODE_LIST:
            break;
        default:
            ret = true;
            break;
        }
        return ret;
    }

    // 更新
    public void Update() {
        switch (mode) {
        case MODE_TITLE:
            this.titleSms.update();
            clickSms.update();
            // 星
            // ミニサイズ
            main.gunBms.zoomX += speedZoom;
            main.gunBms.zoomY += speedZoom;
            // Clamps to the range 0 to 1 and reverses, so with a 0.1 step each shrink or grow
            // takes about ten updates.
            if (main.gunBms.zoomX <= 0) {
                main.gunBms.zoomX = main.gunBms.zoomY = 0;
                speedZoom *= -1;
            } else if (main.gunBms.zoomX > 1) {
                main.gunBms.zoomX = main.gunBms.zoomY = 1;
                speedZoom *= -1;
            }
            main.gunBms.update();
            break;
        }
    }
}
