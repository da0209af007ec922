/*
 * Checks a player name, sends the score to a server script relative to the applet's page, and
 * turns the outcome into a status code. Each status code maps to two message lines. checkName and
 * AddScore return these codes, getMessage1 and getMessage2 give the first and second line for a
 * code, and errorTrans tells whether a code means the exchange itself failed. AddScore must run
 * before the placed-rank message is built, because getMessage1 reads the rank it stores.
 */
import java.applet.Applet;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class ScoreList {


	// それぞれの順位毎の特別メッセージを表す番号
	// (1=入賞、2=送信中、3=圏外、4=最高点ではない
	//	-1=名前が長すぎる、-2=使えない文字が入ってる、-3=伝送エラー、-4=名前が空欄、
	// -5 = time out)

	public boolean enabled;

	private static final int MSGNO_OK = 1;
	private static final int MSGNO_OUT = 3;
	private static final int MSGNO_WAIT = 2;
	private static final int MSGNO_NOTBEST = 4;

	private static final int MSGNO_OVER = -1;
	private static final int MSGNO_ANY = -2;
	private static final int MSGNO_SEND = -3;
	private static final int MSGNO_ZERO = -4;
	private static final int MSGNO_TIMEOUT = -5;	//見るからにエラーがおきたとき

	private static final String STR_OK = "You are the ";
	private static final String STR_OK2 = " prize!";
	private static final String STR_OUT = "Sorry. You didn't win a prize.";
	private static final String STR_NOTBEST = "Sorry, It isn't your best score.";
	private static final String STR_CLICK = "Click to return";
	private static final String STR_WAIT = "Please wait...";
	private static final String STR_BADNAME1 = "Make it less than ";
	private static final String STR_BADNAME2 = " characters.";
	private static final String STR_BADNAME3 = "The characters which you can input are";
	private static final String STR_BADNAME4 = "a-z or A-Z or 0-9 or blank or hyphen.";
	private static final String STR_BADNAME5 = "Please input your name.";
	private static final String STR_SENDERR1 = "Data transmitting error";
	private static final String STR_SENDERR2 = "Please try it one more time.";
	private static final String STR_SENDERR3 = "It's time out.";	//見るからにエラーがおきたとき

	private static final String CGI_SCORE = "cgi/addScoreLT.cgi";

	private static final int	SC_SUU	= 100;
	private static final int	NAME_LEN	= 12;
	/**
	 * Starts at SC_SUU, the limit above which a returned rank counts as outside the list, and is
	 * overwritten by every reply that parses as a number.
	 */
	protected int		rank		= SC_SUU;

	/**
	 * Indexed by main.lang when the request is built; a lang other than 0 or 1 throws inside
	 * AddScore's try and comes back as a send error.
	 */
	private String[] LANG = {"", "e"};

	private	Game	main;


 	ScoreList(Applet ap) {
		main = (Game)ap;
	}



	/**
	 * 順位番号を綺麗に入れなおす	(1 -> 1st、等)
	 */
	protected static String GetLankLayout(int ricount) {

		// Pads on the left and keeps the last three characters, so 1 becomes two spaces then 1st
		// and 7 becomes two spaces then 7th.
		String str = "   " + ricount;
		str = str.substring( str.length() - 3 );

		// Only the exact ranks 1, 2 and 3 get their own suffix; every other number, including 0,
		// takes th.
		switch (ricount) {
			default:
				str += "th"; break;
			case 1: str += "st"; break;
			case 2: str += "nd"; break;
			case 3: str += "rd"; break;
		}
		return str;
	}


	/**
	 * 名前が使用可能かをチェックする
	 */
	public int checkName(String n) {

		// 半角スペースを、１文字に換算すれば問題ありませんが
		// 上手くいかないようですので、
		// 右と左からtrimして、スペースを根こそぎ除いて計算することにします

		char c;
		char str[] = new char[NAME_LEN];	// マイネームの文字格納用
		String name = n.trim();

		// Length is counted after trimming, so spaces at either end do not count toward the limit
		// but inner spaces do; this check must come before getChars because str holds only
		// NAME_LEN characters.
		if (name.length() > NAME_LEN) return MSGNO_OVER;
		if (name.length() == 0) return MSGNO_ZERO;

		name.getChars(0, name.length(), str, 0);

		for (int p = 0; p < name.length(); p++) {
			c = str[p];
			if (!(((c >= 'a') && (c <= 'z')) 
				|| ((c >= 'A') && (c <= 'Z'))
				|| ((c >= '0') && (c <= '9'))
				|| (c == ' ') || (c == '-'))) {

				// 英語以外で、しかも全角以外の文字列あり
				// スペースだけは行末とかに入る可能性大の為、許可範囲とする
				if ((main.lang != 0) || (c < 256)) {
					return MSGNO_ANY;
				}
			}
		}


		// The wait code means the name passed and sending can begin.
		return MSGNO_WAIT;
	}


	public String getMessage2(int no) {
		String mes = "";

		// Codes not listed, such as 0, give an empty line.
		switch (no) {
		case MSGNO_OK:
		case MSGNO_OUT:
		case MSGNO_NOTBEST:
			mes = STR_CLICK;
			break;

		case MSGNO_WAIT:
			mes = STR_WAIT;
			break;

		case MSGNO_OVER:	// 文字が多過ぎ
			mes = STR_BADNAME1 + NAME_LEN + STR_BADNAME2;
			break;

		case MSGNO_ANY:	// 使えない文字発見
			mes = STR_BADNAME4;
			break;

		case MSGNO_SEND:	// 伝送エラー
			mes = STR_SENDERR2;
			break;
		// Both send failures share the retry line; only their first lines differ.
		case MSGNO_TIMEOUT:	// タイムアウト
			mes = STR_SENDERR2;
			break;
		case MSGNO_ZERO:	// 0バイト
			mes = STR_BADNAME5;
			break;
		}

		return mes;
	}

	public String getMessage1(int no) {

		String mes = "";

		switch (no) {
		case MSGNO_OK:
			// Uses the rank stored by the last AddScore; a stored 3 gives "You are the   3rd
			// prize!".
			mes = STR_OK + GetLankLayout(rank) + STR_OK2;
			break;

		case MSGNO_OUT:
			mes = STR_OUT;
			break;

		case MSGNO_NOTBEST:
			mes = STR_NOTBEST;
			break;

		case MSGNO_WAIT:
			mes = "";
			break;

		case MSGNO_OVER:	// 文字が多過ぎ
			mes = "";
			break;

		case MSGNO_ANY:	// 使えない文字発見
			mes = STR_BADNAME3;
			break;

		case MSGNO_SEND:	// 伝送エラー
			mes = STR_SENDERR1;
			break;

		case MSGNO_TIMEOUT:	// タイムアウト
			mes = STR_SENDERR3;
			break;

		case MSGNO_ZERO:	// 0バイト
			mes = "";
			break;

		}

		return mes;
	}

	public String getWaitMsg2() {
		return getMessage2(MSGNO_WAIT);
	}

	public String getWaitMsg1() {
		return getMessage1(MSGNO_WAIT);
	}



	/**
	 * 文字列をURLエンコードする
	 */
	public String encode2(String name) {
		String str, t = "";

		for (int p = 0; p < name.length(); p++) {
			// Each character is encoded on its own, then the encodings of backslash and question
			// mark are swapped for fixed two-byte sequences.
			str = URLEncoder.encode(name.substring(p, p+1));
			// \ と ? は無条件で別の２バイト文字コードに置き換える
			if (str.equals("%5C")) {
				str = "%81%95";
			}
			if (str.equals("%3F")) {
				str = "%81%60";
			}
			t += str;
		}

		return t;
	}




	/**
	 * CGIにアクセスしてスコア・名前などを送信し、順位を受け取る
	 * return 送信結果の状態
	 */
	public int AddScore(int score, String name, int stageNo, int nanido) {

		main.showStatus("NOW SENDING ...");

		// The name is trimmed before it is cut to NAME_LEN, as checkName counts it.
		name = name.trim();
		if (name.length() > NAME_LEN) {
			name = name.substring(0, NAME_LEN);
		}

		try {

			// All values travel in the query string of the URL; only the name is encoded, as the
			// numbers and language value need no escaping.
			String param	= "mode=jani0328";
			param += "&score=";
			param += String.valueOf(score);
			param += "&no=";
			param += String.valueOf(stageNo);
			param += "&nan=";
			param += String.valueOf(nanido);
			param += "&lang=";
			param += LANG[main.lang];
			param += "&name=";
			param += encode2(name);


			URL			url = new URL(main.getDocumentBase(), CGI_SCORE
				+ "?"	+ param);

			// 通信
			URLConnection	urlconnection	= url.openConnection();
			// 受け取りモード
			urlconnection.setDoInput(true);
			// Caching is turned off so each submission reaches the server instead of reusing an
			// earlier reply.
			urlconnection.setUseCaches(false);

			// Webから返ってきた内容取得
			BufferedReader	br	= new BufferedReader(new InputStreamReader(urlconnection.getInputStream()));

			// Only the first reply line is read and it must be an integer; a missing line or
			// non-numeric text throws and is reported as a send error.
			String result = br.readLine();

			rank = Integer.parseInt(result);
			br.close();

			main.showStatus(" ");


			// Above 100 means outside the list, 0 means not the player's best, -1 maps to the
			// timeout code, and anything else, including other negatives, is treated as a placed
			// rank.
			if (rank > SC_SUU) {
				return MSGNO_OUT;
			} else if (rank == 0) {
				return MSGNO_NOTBEST;	// 今までより悪いやつ
			} else if (rank == -1) {
				return MSGNO_TIMEOUT;
			} else {

				return MSGNO_OK;
			}

		} catch (Exception e) {
			System.out.println("ScoreList: Add Score Error: error");
			main.showStatus("ScoreList: Add Score Error: error");
			// Every failure in the try block, from building the URL to reading or parsing the
			// reply, ends here as the transmit-error code.
			return MSGNO_SEND;
		}

	}


	/**
	 * True only for the two codes that mean the exchange with the server went wrong, as opposed to
	 * a bad name or a ranking result.
	 */
	public boolean	errorTrans(int i) {
		if ((i == MSGNO_SEND) || (i == MSGNO_TIMEOUT)) return true;
		else return false;
	}
}
