import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * What javaws gives the applet, and no more: parameters, the code base (the web folder), the
 * document base (where the score CGI is asked), images, audio clips that count their plays, and a
 * frame. The frame steps are the body of GameApp.run's loop.
 */
class GameHost implements AppletStub {
	final Game game = new Game();
	final Frame frame = new Frame();
	final Map<String, String> params = new HashMap<>();
	final URL codeBase;
	URL documentBase;
	int plays;

	GameHost(String... keyValues) throws MalformedURLException {
		for (int i = 0; i < keyValues.length; i += 2) params.put(keyValues[i], keyValues[i + 1]);
		// Both bases point at the local web folder. Tests that need a server replace documentBase
		// before start.
		codeBase = documentBase = new File("web").toURI().toURL();
	}

	/** init, then the loading and the title, as GameApp.run starts them. */
	GameHost start() {
		// With no layout manager the game keeps the bounds set here.
		frame.setLayout(null);
		game.setStub(this);
		game.setBounds(0, 0, 640, 480);
		frame.add(game);
		// This makes the frame and the game displayable without showing them.
		// Component.createImage gives null otherwise.
		frame.addNotify();
		game.init();
		// run is called on this thread. After it, frames move on only through step.
		game.run();
		return this;
	}

	void dispose() {
		frame.dispose();
	}

	void step(int frames) {
		for (int i = 0; i < frames; i++) {
			game.handleKeyboard();
			// Paused frames still read keys and paint, so P and E are handled while paused.
			if (!game.pause) {
				switch (game.mode) {
				case GameApp.MODE_TITLE: game.runTitle(); break;
				case GameApp.MODE_GAME: game.runGame(); break;
				case GameApp.MODE_ENDING: game.runEnding(); break;
				default:
				}
			}
			game.paintOffscreen();
		}
	}

	/** A key held for one frame, then let go for one. */
	void press(int keyCode) {
		game.keyPressed(new KeyEvent(game, KeyEvent.KEY_PRESSED, 0, 0, keyCode, KeyEvent.CHAR_UNDEFINED));
		// One frame runs between press and release, so the game sees the key held.
		step(1);
		game.keyReleased(new KeyEvent(game, KeyEvent.KEY_RELEASED, 0, 0, keyCode, KeyEvent.CHAR_UNDEFINED));
		step(1);
	}

	void type(char c) {
		// Only KEY_TYPED is sent and no frame runs. Callers check the effect at once.
		game.keyTyped(new KeyEvent(game, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
	}

	void click(int x, int y) {
		game.mousePressed(new MouseEvent(game, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false));
	}

	public boolean isActive() { return true; }
	public URL getDocumentBase() { return documentBase; }
	public URL getCodeBase() { return codeBase; }
	public String getParameter(String name) { return params.get(name); }
	public void appletResize(int width, int height) {}

	public AppletContext getAppletContext() {
		return new AppletContext() {
			public AudioClip getAudioClip(URL url) {
				return new AudioClip() {
					// plays counts play calls so tests can tell whether a sound went out. loop and
					// stop do nothing.
					public void play() { plays++; }
					public void loop() {}
					public void stop() {}
				};
			}
			// Images load from the web folder's file URLs through the default toolkit.
			public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
			public java.applet.Applet getApplet(String name) { return null; }
			public java.util.Enumeration<java.applet.Applet> getApplets() { return null; }
			public void showDocument(URL url) {}
			public void showDocument(URL url, String target) {}
			public void showStatus(String status) {}
			public void setStream(String key, java.io.InputStream stream) {}
			public java.io.InputStream getStream(String key) { return null; }
			public java.util.Iterator<String> getStreamKeys() { return null; }
		};
	}
}
