/*
 * Checks the lower-level rules that the game jobs rest on, each test building only what it needs:
 * the stage table and sprite pool, animation tables, the matrix and polygon sprites, key choice,
 * name checks, score replies and rank layout, and the scrolling background. Tests that start a
 * host dispose it or stop their server in finally; the others construct Game or the class
 * directly.
 */
import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.image.BufferedImage;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import org.junit.Test;

/** The rules that the jobs rest on, grouped. */
public class RulesTest {

	@Test
	public void stageTableWaitsLoopsAndEndsOnceNoSpriteIsLeft() throws Exception {
		GameHost host = new GameHost().start();
		try {
			Game g = host.game;
			g.startGame();
			Stage s = g.stage;
			// The table is replaced after startGame; after 4 updates no piyo runs yet, after 7
			// more the third has started but not the fourth, and reading rests at index 7, the -1.
			s.SeqTable = new int[] {0, 2, 1, 3, 105, 50, 2, -1};
			for (int i = 0; i < 4; i++) s.update();
			assertFalse(g.piyoMs[0].enabled);
			for (int i = 0; i < 7; i++) s.update();
			assertTrue(g.piyoMs[2].enabled);
			assertFalse(g.piyoMs[3].enabled);
			assertEquals(7, s.ixSeqTab);
			s.update();
			assertEquals(GameApp.MODE_GAME, g.mode);
			// The mode turns to ending only once StopItems leaves no sprite enabled.
			g.msm.StopItems();
			s.update();
			assertEquals(GameApp.MODE_ENDING, g.mode);

			// every piyo busy: the entry is dropped and reading goes on after it
			g.msm.StopItems();
			int[] table = {50};
			// Each call starts one free piyo and returns 1, the next index, so after SUU_PIYO
			// calls the pool is full.
			for (int i = 0; i < Game.SUU_PIYO; i++) assertEquals(1, g.msm.StartItem(Game.KIND_MS_PIYO, table, 0));
			int x = g.piyoMs[0].x;
			// With no free piyo the call still returns 1 and changes no sprite, so piyoMs[0] keeps
			// its x.
			assertEquals(1, g.msm.StartItem(Game.KIND_MS_PIYO, new int[] {151}, 0));
			assertEquals(x, g.piyoMs[0].x);
			assertNull(g.msm.getStartItem(Game.KIND_MS_PIYO));
		} finally {
			host.dispose();
		}
	}

	@Test
	public void animationTableJumpsBackOnMinusOneAndWraps() throws Exception {
		// A Game that is never started is enough; only its tables and the Applet reference are
		// used, and the empty image arrays are never painted.
		Game g = new Game();
		BitmapMoveSprite piyo = new BitmapMoveSprite(new Image[4], g.piyoTable, g.piyoWait, g, 0, 0);
		piyo.init();
		piyo.start();
		int[] seen = new int[12];
		for (int i = 0; i < 12; i++) {
			seen[i] = piyo.CounterTable;
			piyo.update();
		}
		// The recorded indices show each entry held three frames and the table coming back to 0
		// after index 1.
		assertArrayEquals(new int[] {0, 0, 0, 1, 1, 1, 0, 0, 0, 1, 1, 1}, seen);
		piyo.CounterTable = 3;
		// Starting at index 3 with 3 frames left, six updates land on index 3 again.
		piyo.CounterWait = 3;
		for (int i = 0; i < 6; i++) piyo.update();
		assertEquals(3, piyo.CounterTable);

		BitmapMoveSprite uki = new BitmapMoveSprite(new Image[3], g.ukiTable, g.ukiWait, g, 0, 0);
		uki.init();
		uki.start();
		for (int i = 0; i < 5 + 3 + 2; i++) uki.update();
		assertEquals(2, uki.CounterTable);
		uki.update();
		assertEquals(0, uki.CounterTable);
	}

	@Test
	public void matrixScalesThenRotatesThenMovesAndSpeedPointsBackFromTheTarget() {
		MatrixPolygon m = new MatrixPolygon();
		m.initMatrix();
		m.setHenkanSize(2, 1);
		m.setHenkanAngle(Math.PI / 2);
		m.setHenkanPos(10, 20);
		Polygon out = new Polygon(new int[2], new int[2], 2);
		// Scaling (1, 0) by (2, 1) gives (2, 0), the quarter turn gives (0, 2), and the move gives
		// (10, 22); (0, -3) turns to (3, 0) and moves to (13, 20).
		m.henkan(new Polygon(new int[] {1, 0}, new int[] {0, -3}, 2), out);
		assertArrayEquals(new int[] {10, 13}, out.xpoints);
		assertArrayEquals(new int[] {22, 20}, out.ypoints);

		// HomingMS draws its beam to fromX - Xspeed, fromY - Yspeed
		PolygonMoveSprite p = new PolygonMoveSprite(null, Color.green, 1, 1);
		// The speed points from the target back toward the start: a target 100 to the right gives
		// Xspeed -10, one 100 above gives Yspeed 10.
		p.angleToSpeed(PolygonMoveSprite.angleToTarget(0, 0, 100, 0), 10);
		assertEquals(-10, p.Xspeed);
		assertEquals(0, p.Yspeed);
		p.angleToSpeed(PolygonMoveSprite.angleToTarget(0, 0, 0, -100), 10);
		assertEquals(0, p.Xspeed);
		assertEquals(10, p.Yspeed);

		// Flattened on one axis, a polygon is drawn as a white line through its centre
		PolygonMoveSprite flat = new PolygonMoveSprite(new Polygon(new int[] {0, 5, -5}, new int[] {-6, 6, 6}, 3), Color.green, 12, 12);
		BufferedImage im = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
		flat.init();
		flat.start();
		flat.x = flat.y = 50;
		// Zero x zoom and then zero y zoom paint into the same image, so the loop checks a
		// vertical and a horizontal white line, 11 pixels each, centred at 50.
		flat.zoomX = 0;
		flat.paint(im.getGraphics());
		flat.zoomX = 1;
		flat.zoomY = 0;
		flat.paint(im.getGraphics());
		for (int i = 45; i <= 55; i++) {
			assertEquals(Color.white.getRGB(), im.getRGB(50, i));
			assertEquals(Color.white.getRGB(), im.getRGB(i, 50));
		}
	}

	@Test
	public void touchKeyPicksFreeKeysWithinTheDifficulty() {
		TouchKey t = new TouchKey("ABCDE");
		// With difficulty 3 only keys 0 to 2 of the five are picked, never the same one twice in a
		// row.
		t.init(3);
		int last = -1;
		for (int i = 0; i < 50; i++) {
			int k = t.getNextKeyNo();
			assertTrue(k >= 0 && k < 3);
			assertNotEquals(last, k);
			last = k;
		}
		assertEquals(-1, t.getKeyNo('P'));
		assertEquals("C", t.getKey(t.getKeyNo('C')));
		// nanidoDown leaves 3 unchanged, and three nanidoUp calls stop at 5.
		t.nanidoDown();
		assertEquals(3, t.getNanido());
		t.nanidoUp();
		t.nanidoUp();
		t.nanidoUp();
		assertEquals(5, t.getNanido());
	}

	@Test
	public void checkNameRefusesLongEmptyAndBadNames() {
		Game g = new Game();
		ScoreList sl = new ScoreList(g);
		// Accepted names give 2; too long gives -1, blank -4 and a bad character -2, and the
		// hiragana letter passes with the default lang but not with lang 1.
		assertEquals(2, sl.checkName("  Bob-1 9  "));
		assertEquals(-1, sl.checkName("abcdefghijklm"));
		assertEquals(-4, sl.checkName("   "));
		assertEquals(-2, sl.checkName("a_b"));
		assertEquals(2, sl.checkName("\u3042"));
		g.lang = 1;
		assertEquals(-2, sl.checkName("\u3042"));
	}

	@Test
	public void scoreReplyIsReadAsARankAndLaidOut() throws Exception {
		// Ranks are right-aligned in five characters with their English suffix, 11 taking th.
		assertEquals("  1st", ScoreList.GetLankLayout(1));
		assertEquals("  2nd", ScoreList.GetLankLayout(2));
		assertEquals("  3rd", ScoreList.GetLankLayout(3));
		assertEquals(" 11th", ScoreList.GetLankLayout(11));
		assertEquals("100th", ScoreList.GetLankLayout(100));

		String[] reply = new String[1];
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/cgi/addScoreLT.cgi", ex -> {
			byte[] body = reply[0].getBytes();
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		GameHost host = new GameHost();
		host.documentBase = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/");
		Game g = host.game;
		g.setStub(host);
		ScoreList sl = new ScoreList(g);
		try {
			String[] replies = {"101\n", "0\n", "-1\n", "7\n", "no rank\n", ""};
			// Replies 101, 0 and -1 give 3, 4 and -5, a rank of 7 gives 1, and text or an empty
			// body give -3.
			int[] results = {3, 4, -5, 1, -3, -3};
			for (int i = 0; i < replies.length; i++) {
				reply[0] = replies[i];
				assertEquals(replies[i], results[i], sl.AddScore(100, "Bob", 1, 3));
			}
			reply[0] = "7\n";
			sl.AddScore(100, "Bob", 1, 3);
			assertEquals("You are the   7th prize!", sl.getMessage1(1));
			// errorTrans counts -3 and -5 as transmission errors but not -1.
			assertTrue(sl.errorTrans(-3) && sl.errorTrans(-5) && !sl.errorTrans(-1));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void backGroundWrapsEachCellAndFlipsItsColour() {
		BackGround bg = new BackGround();
		bg.init(3, 3, 100, 100, Color.white, Color.black);
		// Three columns over 100 pixels give a cell width of 51.
		assertEquals(51, bg.nx);
		bg.setSpeed(-5, 0);
		// Moving left by 5 from 0 wraps startX to 50 and flips startFlg; moving right by 1 from 50
		// wraps to 0 and flips it back, and fifty more steps reach 50 without a flip.
		bg.update();
		assertEquals(50, bg.startX);
		assertTrue(bg.startFlg);
		bg.setSpeed(1, 0);
		bg.update();
		assertEquals(0, bg.startX);
		assertFalse(bg.startFlg);
		for (int i = 0; i < 50; i++) bg.update();
		assertEquals(50, bg.startX);
		assertFalse(bg.startFlg);
	}
}
