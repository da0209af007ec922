/*
 * Drives Game end to end through GameHost, which sets it up as its applet host does and steps
 * frames by hand, with one test per player-facing job: starting from parameters, leaving the
 * title, spawning enemies, locking on by typing, firing, pausing, sound, the stage end, and
 * sending a score. Each test starts its own host, and tearDown disposes its frame and stops any
 * HTTP server the test opened, so no window or port stays behind. The score test points the
 * document base at a loopback server that records the query and answers with the reply field.
 */
import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;

/** One short test for each job, through Game as its host starts it. */
public class GameJobsTest {
	private GameHost host;
	private HttpServer server;
	private String reply, query;

	@After
	public void tearDown() {
		if (host != null) host.dispose();
		if (server != null) server.stop(0);
	}

	private Game start(String... params) throws Exception {
		host = new GameHost(params).start();
		return host.game;
	}

	private List<EnemyBMS> enemies(Game g) {
		List<EnemyBMS> list = new ArrayList<>();
		// Only these four arrays are searched, and each enabled entry is cast to EnemyBMS; an
		// enemy enabled anywhere else is not found.
		for (MoveSprite[] kind : new MoveSprite[][] {g.piyoMs, g.ukiMs, g.saboMs, g.penMs}) {
			for (MoveSprite ms : kind) if (ms.enabled) list.add((EnemyBMS)ms);
		}
		return list;
	}

	private char letter(EnemyBMS e) {
		// The bubble text pads the letter with spaces, as the " [ABC] " pattern checks, so trim
		// drops them first.
		return e.fuki.text.trim().charAt(0);
	}

	/** Starts the stage and steps until an enemy shows its key. */
	private EnemyBMS firstEnemy(Game g) {
		host.click(320, 240);
		// The click leaves the title; up to 40 frames are stepped until some enemy is enabled,
		// then two more before it is returned.
		for (int i = 0; i < 40 && enemies(g).isEmpty(); i++) host.step(1);
		host.step(2);
		return enemies(g).get(0);
	}

	private static Object field(Object o, String name) throws Exception {
		// getDeclaredField looks only at the object's own class, so a field declared in a
		// superclass is not found.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void startLoadsResourcesAndEndsOnTitleWithParameters() throws Exception {
		// The parameters show only once the click starts the game: the stage table at index 2 and
		// difficulty 5.
		Game g = start("stage", "2", "start", "5");
		assertEquals(GameApp.MODE_TITLE, g.mode);
		assertEquals(4, g.polyHoming.npoints);
		assertEquals(10, g.polyGun.npoints);
		assertEquals(48, g.piyoMs[0].nx);
		assertEquals(48, g.penMs[3].ny);
		host.click(320, 240);
		assertSame(Stage.table[2], g.stage.SeqTable);
		assertEquals(5, g.touch.getNanido());
	}

	@Test
	public void titleStartsOnClickAndOnSpace() throws Exception {
		Game g = start();
		host.step(3);
		host.click(320, 240);
		assertEquals(GameApp.MODE_GAME, g.mode);
		// The gun, a star 20 high above its centre, is drawn at the click; on the title it shrinks
		host.step(1);
		BufferedImage frame = (BufferedImage)g.offImage;
		// The point 15 above the click lies inside the star drawn there after one frame.
		assertEquals(Color.green.getRGB(), frame.getRGB(320, 225));
		g.startTitle();
		host.step(3);
		assertEquals(GameApp.MODE_TITLE, g.mode);
		assertNotEquals(Color.green.getRGB(), frame.getRGB(g.gunBms.x, g.gunBms.y - 15));
		host.press(KeyEvent.VK_SPACE);
		assertEquals(GameApp.MODE_GAME, g.mode);
	}

	@Test
	public void stageSpawnsEnemiesEachShowingAKey() throws Exception {
		Game g = start();
		host.click(320, 240);
		host.step(20);
		List<EnemyBMS> list = enemies(g);
		// Twenty frames into the default stage, seven enemies are up, each bubble visible and
		// showing A, B or C.
		assertEquals(7, list.size());
		for (EnemyBMS e : list) {
			assertTrue(e.fuki.isVisible());
			assertTrue(e.fuki.text, e.fuki.text.matches(" [ABC] "));
		}
		// A floater wider than tall zooms in with both sides full on the same step
		UkiEMS u = g.ukiMs[0];
		u.nx = 10;
		u.ny = 4;
		u.initZoom();
		u.movingMode = UkiEMS.MVMD_GO;
		u.update1();
		u.update1();
		assertEquals(UkiEMS.MVMD_STOP, u.movingMode);
	}

	@Test
	public void typingAShownLetterLocksAndAnUnshownOneIsAMiss() throws Exception {
		Game g = start();
		EnemyBMS e = firstEnemy(g);
		// A lower-case letter still locks on: the score gains 5, the enemy counts one lock, its
		// bubble hides, and the first homing beam targets it, while 'Z', shown nowhere, leaves the
		// score at 5.
		host.type(Character.toLowerCase(letter(e)));
		assertEquals(5, g.score);
		assertEquals(1, e.getSuuLocked());
		assertFalse(e.fuki.isVisible());
		assertTrue(g.gunBms.homingMs[0].modeLockon());
		assertSame(e, g.gunBms.homingMs[0].target);
		host.type('Z');
		assertEquals(5, g.score);
		g.endGame();
		// endGame adds 1500 here, written as 3000 * (2 - 1) / 2.
		assertEquals(5 + 3000 * (2 - 1) / 2, g.score);
	}

	@Test
	public void spaceFiresTheLockedBeamsAndHitsScoreTimesTheMultiplier() throws Exception {
		Game g = start();
		EnemyBMS e1 = firstEnemy(g);
		EnemyBMS e2 = null;
		// e2 is the first enemy whose letter differs from e1's; if there is none, letter(e2)
		// throws NullPointerException.
		for (EnemyBMS e : enemies(g)) if (e2 == null && letter(e) != letter(e1)) e2 = e;
		host.type(letter(e1));
		host.type(letter(e2));
		assertEquals(10, g.score);
		host.press(KeyEvent.VK_SPACE);
		for (int i = 0; i < 20 && (e1.isVisible() || e2.isVisible()); i++) host.step(1);
		assertFalse(e1.isVisible() || e2.isVisible());
		// The two locks give 10, and the hits add 10 and then 20, the second scoring double, so
		// the first score sprite shows x2.
		assertEquals(10 + 10 * 1 + 10 * 2, g.score);
		assertTrue(g.tokutenSms[0].enabled);
		assertEquals("x2", ((TokutenSMS)g.tokutenSms[0]).str[0]);
		assertTrue(g.hahenPms[0].enabled);
		host.step(20);
		// Twenty frames later every debris piece has stopped, since HahenMS lives at most 15
		// frames.
		for (MoveSprite h : g.hahenPms) assertFalse(h.enabled);
	}

	@Test
	public void pTogglesPauseAndEQuitsOnlyWhilePaused() throws Exception {
		Game g = start();
		host.click(320, 240);
		// E before pausing is ignored; P toggles pause, and E while paused returns to the title
		// with pause cleared.
		host.press(KeyEvent.VK_E);
		assertEquals(GameApp.MODE_GAME, g.mode);
		host.press(KeyEvent.VK_P);
		assertTrue(g.pause);
		host.press(KeyEvent.VK_P);
		assertFalse(g.pause);
		host.press(KeyEvent.VK_P);
		host.press(KeyEvent.VK_E);
		assertEquals(GameApp.MODE_TITLE, g.mode);
		assertFalse(g.pause);
	}

	@Test
	public void sOnTheTitleSwitchesTheSound() throws Exception {
		Game g = start();
		// plays counts AudioClip.play calls, so an unchanged count shows soundPlay played nothing
		// while sound was off.
		int plays = host.plays;
		host.press(KeyEvent.VK_S);
		assertFalse(g.soundOn);
		g.soundPlay(0);
		assertEquals(plays, host.plays);
		host.press(KeyEvent.VK_S);
		assertTrue(g.soundOn);
		g.soundPlay(0);
		assertEquals(plays + 1, host.plays);
	}

	@Test
	public void endOfTheTableGivesTheBonusThenTitleOrNameEntry() throws Exception {
		Game g = start("stage", "2", "score", "100000");
		host.click(320, 240);
		host.step(12);
		host.type(letter(enemies(g).get(0)));
		// Stepping stops once mode leaves MODE_GAME, after at most 300 frames.
		for (int i = 0; i < 300 && g.mode == GameApp.MODE_GAME; i++) host.step(1);
		assertEquals(GameApp.MODE_ENDING, g.mode);
		// The 5 from one lock plus a bonus of 3000 is the whole score, and 50 more frames return
		// to the title.
		assertEquals(5 + 3000, g.score);
		assertEquals("BONUS = 3000", field(g.ending, "strBonus"));
		host.step(50);
		assertEquals(GameApp.MODE_TITLE, g.mode);

		host.dispose();
		// A second run with cknm set and the score forced to 1 reaches the ending with the name
		// field shown and filled from that parameter.
		g = start("stage", "2", "cknm", "Bob");
		host.click(320, 240);
		for (int i = 0; i < 300 && g.mode == GameApp.MODE_GAME; i++) host.step(1);
		g.score = 1;
		host.step(50);
		assertEquals(GameApp.MODE_ENDING, g.mode);
		TextField name = (TextField)g.getComponent(0);
		assertTrue(name.isVisible());
		assertEquals("Bob", name.getText());
	}

	@Test
	public void nameEntryChecksSendsAndReturnsToTitle() throws Exception {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// Replies on the score CGI path with the reply field plus a newline and keeps the raw
		// query for the asserts.
		server.createContext("/cgi/addScoreLT.cgi", ex -> {
			query = ex.getRequestURI().getRawQuery();
			byte[] body = (reply + "\n").getBytes();
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		host = new GameHost();
		// Only the document base moves to the local server; the code base, and so the images, stay
		// on the web folder.
		host.documentBase = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/");
		Game g = host.start().game;
		host.click(320, 240);
		g.score = 1234;
		g.endGame();
		host.step(50);
		Component[] c = g.getComponents();
		TextField name = (TextField)c[0];
		Button ok = (Button)c[1], cancel = (Button)c[2];
		ActionEvent pushOk = new ActionEvent(ok, ActionEvent.ACTION_PERFORMED, "OK");

		String[][] refused = {{"", "Please input your name."}, {"abcdefghijklm", "Make it less than 12 characters."},
				{"a_b", "a-z or A-Z or 0-9 or blank or hyphen."}};
		// Each refused name leaves its message in strNameIn and keeps the field and OK usable for
		// another try.
		for (String[] r : refused) {
			name.setText(r[0]);
			g.actionPerformed(pushOk);
			assertEquals(r[1], field(g.ending, "strNameIn"));
			assertTrue(name.isVisible() && name.isEnabled() && ok.isEnabled());
		}

		// A reply that is not a number reports a transmitting error and leaves OK enabled.
		reply = "oops";
		name.setText("Tester-1");
		g.actionPerformed(pushOk);
		assertEquals("Data transmitting error", field(g.ending, "strLank"));
		assertTrue(ok.isEnabled());

		// A reply of 3 is laid out as a rank and disables OK, and a click then returns to the
		// title and hides the field.
		reply = "3";
		g.actionPerformed(pushOk);
		assertEquals("mode=jani0328&score=1234&no=1&nan=3&lang=&name=Tester-1", query);
		assertEquals("You are the   3rd prize!", field(g.ending, "strLank"));
		assertFalse(ok.isEnabled());
		host.click(10, 10);
		assertEquals(GameApp.MODE_TITLE, g.mode);
		assertFalse(name.isVisible());

		host.click(320, 240);
		// A second game shows the field again, and Cancel goes straight back to the title.
		g.score = 1;
		g.endGame();
		host.step(50);
		assertTrue(name.isVisible());
		g.actionPerformed(new ActionEvent(cancel, ActionEvent.ACTION_PERFORMED, "Cancel"));
		assertEquals(GameApp.MODE_TITLE, g.mode);
		assertFalse(name.isVisible());
	}
}
