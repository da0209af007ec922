/*
 * A sprite that steers along a path encoded in an int array of direction commands, turning among
 * eight headings numbered clockwise from up (0 up, 2 right, 4 down, 6 left). init reads the
 * starting heading and start index, and returns the index just past the record's -1 terminator so
 * the caller can read the next record. Each update either takes one more turn step or reads the
 * next command, then moves. DirToSpeed turns the heading into velocity, and the sprite stops when
 * it leaves the screen or meets an unknown command.
 */
import java.applet.Applet;
import java.awt.Image;

public class SnakeBMS extends BitmapMoveSprite {
    SnakeBMS(Image imgs[], int table[], int wait[], Applet applet) {
        super(imgs, table, wait, applet, 0, 0);
        main = (Game) applet;
    }

    // //////////////////////////////////////////////////
    // Field
    // //////////////////////////////////////////////////

    private int[] movePatern;

    /**
     * Index in movePatern of the next command that update will read.
     */
    private int ixPtn;

    /**
     * Pixels per frame on each moving axis, so diagonals move 12 on both x and y.
     */
    private static final int SPEED = 3 * 4;

    protected int nowDir;

    /**
     * Frames left before the next turn step or command is taken.
     */
    protected int moveCount;

    /**
     * Frames each intermediate heading is held during a turn.
     */
    protected int maxCount;

    /**
     * Per-step heading increment: 1 turns clockwise, 7 (which is -1 mod 8) turns counterclockwise.
     */
    protected int sayuu;

    /**
     * Heading the current turn ends on; when nowDir equals it, update reads a new command.
     */
    protected int endDir;

    @SuppressWarnings("unused")
    private Game main;

    // //////////////////////////////////////////////////
    // Method
    // //////////////////////////////////////////////////

    public int init(int[] movePatern, int paternIndex) {
        // Pattern codes 0-3 map to compass headings two steps apart, e.g. code 1 gives heading 6,
        // which DirToSpeed turns into leftward motion.
        switch (movePatern[paternIndex]) {
        case 0: // DOWN
            nowDir = 4;
            break;
        case 1: // LEFT
            nowDir = 6;
            break;
        case 2: // UP
            nowDir = 0;
            break;
        case 3: // RIGHT
            nowDir = 2;
            break;
        default:
            nowDir = 0;
            break;
        }

        int index = super.StartIchi(movePatern, paternIndex, GameApp.width,
                GameApp.height);

        this.movePatern = movePatern;
        ixPtn = index;

        // Skips the rest of this record so the returned index points past its -1 terminator.
        while (movePatern[index] != -1) {
            index++;
        }

        moveCount = 0;
        // Setting endDir equal to nowDir makes the first update read a command instead of turning.
        endDir = nowDir;
        DirToSpeed();

        index++;
        return index;
    }

    public void update() {
        if (enabled == false) {
            return;
        }

        if (moveCount <= 0) {
            if (nowDir != endDir) {
                // One turn step; the heading is held for maxCount frames before the next step.
                nowDir = (nowDir + sayuu) % 8;
                DirToSpeed();
                moveCount = maxCount;
            } else {
                // ixPtn advances past the command, and past its argument too for codes 0-16.
                int dir = movePatern[ixPtn++];
                switch (dir) {
                case -1:
                    moveCount = 1000;
                    break;
                case 0:
                    moveCount = movePatern[ixPtn++];
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    // Clockwise turn of dir steps, e.g. from heading 2 with dir 3 and count 5:
                    // endDir is 5, heading becomes 3 now, 4 after five frames, then 5.
                    moveCount = maxCount = movePatern[ixPtn++];
                    sayuu = 1;
                    // 時計回り
                    endDir = (nowDir + dir) % 8;
                    nowDir = (nowDir + sayuu) % 8;
                    DirToSpeed();
                    break;
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                    moveCount = maxCount = movePatern[ixPtn++];
                    // Counterclockwise turn; endDir is still (nowDir + dir) % 8, e.g. from heading
                    // 0 with dir 14, endDir is 6 and the path is 0, 7, 6.
                    sayuu = -1 + 8;
                    // 反時計回り
                    endDir = (nowDir + dir) % 8;
                    nowDir = (nowDir + sayuu) % 8;
                    DirToSpeed();
                    break;
                default:
                    stop();
                    break;
                }
            }
        }
        super.update();
        --moveCount;
        // Stops once the sprite is past any screen edge, using nx and ny as the margin on the left
        // and top.
        if (x < nx * -1 || x > GameApp.width || y < ny * -1
                || y > GameApp.height) {
            stop();
        }

        CounterTable = nowDir;
    }

    protected void DirToSpeed() {
        switch (nowDir) {
        case 0:
            Xspeed = 0;
            Yspeed = -SPEED;
            break;
        case 1:
            Xspeed = SPEED;
            Yspeed = -SPEED;
            break;
        case 2:
            Xspeed = SPEED;
            Yspeed = 0;
            break;
        case 3:
            Xspeed = SPEED;
            Yspeed = SPEED;
            break;
        case 4:
            Xspeed = 0;
            Yspeed = SPEED;
            break;
        case 5:
            Xspeed = -SPEED;
            Yspeed = SPEED;
            break;
        case 6:
            Xspeed = -SPEED;
            Yspeed = 0;
            break;
        case 7:
            Xspeed = -SPEED;
            Yspeed = -SPEED;
            break;
        default:
            Xspeed = 0;
            Yspeed = 0;
            break;
        }
    }

    public void Atari(MoveSprite ms) {
    }

    public int AtariGun() {
        stop();
        return 50;
    }
}
