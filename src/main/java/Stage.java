/*
 * Drives a stage from a table of int commands, stepping at most one command per update call. WAIT
 * pauses for a frame count, FOR and LOOP repeat a block, STOP holds while flgStop is set, and END
 * waits for main.msm.isEndOk before ending the game. Every other code is handed with its arguments
 * to main.msm.StartItem, which returns the index to resume at. Running off the end of the table
 * also ends the game.
 */
import java.applet.Applet;

public class Stage {

    public Stage(Applet applet) {
        main = (Game) applet;
        init();
    }

    // //////////////////////////////////////////////////////
    // Field
    // //////////////////////////////////////////////////////

    // CONST

    protected static final int KIND_SEQ_WAIT = 0;

    /**
     * Starts a repeat block; its one argument is the pass count.
     */
    protected static final int KIND_SEQ_FOR = 1;

    /**
     * Ends a repeat block by jumping back to the index saved by FOR.
     */
    protected static final int KIND_SEQ_LOOP = 2;

    protected static final int KIND_SEQ_GROUP = 3;

    /**
     * Holds the sequence on this entry while flgStop is set.
     */
    protected static final int KIND_SEQ_STOP = 4;

    /**
     * Final entry; the sequence stays on it until the game is allowed to end.
     */
    protected static final int KIND_SEQ_END = -1;

    // Value

    protected int[] SeqTable;

    /**
     * One command sequence per row, selected by init(kindTab). Codes other than 0-4 and -1 are
     * passed with their arguments to StartItem. For example row 2 waits 10 frames and then issues
     * two 106 commands.
     */
    protected static final int table[][];

    static {
        // Sequence tables: command codes followed by their arguments
        table = new int[][] {
                { // 0
                        0, 10,
                        1, 4,
                        105, 50, 0, 3,
                        105, 151, 0, 5,
                        2,
                        0, 50,
                        108, 20, 1, 5,
                        108, 40, 1, 5,
                        108, 60, 1, 5,
                        108, 80,
                        0, 30,
                        105, 30, 0, 3,
                        105, 40, 0, 3,
                        105, 50, 0, 3,
                        105, 60, 0, 3,
                        105, 131, 0, 3,
                        105, 141, 0, 3,
                        105, 151, 0, 3,
                        105, 161, 0, 3,
                        0, 50,
                        108, 80, 1, 5,
                        108, 60, 1, 5,
                        108, 40, 1, 5,
                        108, 20,
                        0, 60,
                        108, 126, 0, 1,
                        108, 136, 0, 1,
                        108, 146, 0, 1,
                        108, 156, 0, 1,
                        108, 166, 0, 1,
                        108, 176, 0, 1,
                        0, 50,
                        105, 30, 105, 40, 105, 50, 105, 60,
                        105, 131, 105, 141, 105, 151, 105, 161,
                        0, 60,
                        107, 50, 107, 151, 107, 70, 107, 131,
                        0, 50,
                        1, 2,
                        108, 30, 0, 3,
                        108, 161, 0, 3,
                        108, 50, 0, 3,
                        108, 141, 0, 3,
                        108, 70,
                        0, 40,
                        2,
                        1, 2,
                        106, 5100, 0, 3,
                        106, 3060, 0, 3,
                        106, 7140, 0, 3,
                        106, 3100, 0, 3,
                        106, 7100,
                        0, 40,
                        2,
                        106, 3060, 0, 3,
                        106, 3080, 0, 3,
                        106, 3100, 0, 3,
                        106, 5120, 0, 3,
                        106, 7140, 0, 3,
                        106, 7120, 0, 3,
                        106, 7100, 0, 3,
                        106, 5080,
                        0, 30,
                        1, 2,
                        107, 60, 0, 3,
                        107, 161, 0, 3,
                        107, 75, 0, 3,
                        107, 146,
                        0, 40,
                        2,
                        107, 50, 0, 3,
                        107, 60, 0, 3,
                        107, 70, 0, 3,
                        107, 80, 0, 3,
                        107, 151, 0, 3,
                        107, 161, 0, 3,
                        107, 171, 0, 3,
                        107, 181,
                        0, 30,
                        106, 6080, 0, 4,
                        106, 8110, 0, 4,
                        106, 9140, 0, 4,
                        106, 6140, 0, 4,
                        106, 8150, 0, 4,
                        106, 4110, 0, 4,
                        106, 3080, 0, 4,
                        106, 4070,
                        0, 30,
                        1, 4,
                        108, 30, 0, 3,
                        108, 70, 0, 3,
                        2,
                        0, 50,
                        108, 121, 108, 131, 108, 141, 108, 151,
                        108, 161, 108, 171, 108, 181,
                        0, 50,
                        1, 8,
                        107, 5100,
                        0, 1,
                        2,
                        0, 50,
                        1, 6,
                        105, 5100,
                        2,
                        0, 70,
                        1, 2,
                        106, 4075,
                        2,
                        0, 20,
                        1, 2, 106, 6125, 2,
                        0, 20,
                        1, 2, 106, 6095, 2,
                        0, 20,
                        1, 2, 106, 4105, 2,
                        0, 50,
                        1, 2,
                        105, 40, 0, 3,
                        105, 141, 0, 3,
                        108, 30, 0, 3,
                        108, 171, 0, 3,
                        108, 131, 0, 3,
                        108, 70, 0, 3,
                        107, 171, 0, 3,
                        107, 70, 0, 3,
                        106, 4080, 0, 3,
                        106, 6120, 0, 3,
                        106, 4100, 0, 3,
                        106, 6100,
                        0, 50,
                        2,
                        -1, },
                { // 1
                        0, 10,
                        108, 121, 108, 131, 108, 141, 108, 151,
                        108, 161, 108, 171, 108, 181,
                        0, 50,
                        1, 8,
                        107, 5100,
                        0, 1,
                        2,
                        0, 50,
                        1, 6,
                        105, 5100,
                        2,
                        0, 70,
                        1, 2, 106, 4075, 2,
                        0, 20,
                        1, 2, 106, 6125, 2,
                        0, 20,
                        1, 2, 106, 6095, 2,
                        0, 20,
                        1, 2, 106, 4105, 2,
                        0, 50,
                        -1, },
                { // 2
                        0, 10,
                        106, 4100,
                        106, 6100,
                        -1, }, };
    }

    /**
     * Index in SeqTable of the next command to run.
     */
    protected int ixSeqTab;

    /**
     * Idle frames left; while positive, update only counts it down.
     */
    protected int cntSeqWait;

    /**
     * Index of the first entry after a FOR; only one is kept, so a FOR inside another FOR replaces
     * the outer loop's start.
     */
    protected int svIxSeqTab;

    /**
     * Passes left in the current loop.
     */
    protected int cntSeqLoop;

    private boolean flgStop;

    // Engine
    private Game main;

    private MoveSprite ms;

    // //////////////////////////////////////////////////////
    // Function
    // //////////////////////////////////////////////////////

    public void init() {
        // Selects row 0, so the constructor starts on the first sequence.
        init(0);
    }

    public void init(int kindTab) {
        ixSeqTab = 0;
        cntSeqWait = 0;
        // Only the index and wait are reset; loop state and flgStop carry over from the previous
        // sequence.
        SeqTable = table[kindTab];
    }

    public void update() {
        if (cntSeqWait <= 0) {
            switch (SeqTable[ixSeqTab]) {
            case KIND_SEQ_WAIT:
                // A wait of N is read on one update, followed by N updates that only decrement, so
                // the next command runs on update N+2.
                cntSeqWait = SeqTable[++ixSeqTab];
                ++ixSeqTab;
                break;
            case KIND_SEQ_FOR:
                ++ixSeqTab;
                cntSeqLoop = SeqTable[ixSeqTab];
                ++ixSeqTab;
                // Saves the index of the loop body's first entry.
                svIxSeqTab = ixSeqTab;
                break;
            case KIND_SEQ_LOOP:
                --cntSeqLoop;
                // A count of 4 runs the body four times: the LOOP jumps back at counts 3, 2 and 1,
                // then falls through at 0; a count of 0 or 1 runs the body once.
                if (cntSeqLoop <= 0) {
                    ++ixSeqTab;
                } else {
                    ixSeqTab = svIxSeqTab;
                }
                break;
            case KIND_SEQ_STOP:
                if (flgStop) {
                    cntSeqWait = 0;
                    // Returns before the end-of-table check without advancing, so the same STOP is
                    // re-read each frame.
                    return;
                }
                ++ixSeqTab;
                break;
            case KIND_SEQ_END:
                // ixSeqTab is not advanced, so this check repeats every frame until isEndOk
                // returns true.
                if (main.msm.isEndOk()) {
                    main.endGame();
                }
                break;
            case KIND_SEQ_GROUP:
            default:
                // Arguments are evaluated left to right: the first reads the command code and then
                // increments, so the third is the index of the command's first argument. StartItem
                // returns the index of the next command.
                ixSeqTab = main.msm.StartItem(SeqTable[ixSeqTab++], SeqTable,
                        ixSeqTab);
                break;
            }
            // Ends the game if a command or StartItem moved the index past the table.
            if (ixSeqTab >= SeqTable.length) {
                main.endGame();
            }
        } else {
            --cntSeqWait;
        }
    }
}
