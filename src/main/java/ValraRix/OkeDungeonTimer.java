/*
 * Runs a thread that calls dungeon.action once every tickcount milliseconds, holding off while the
 * dungeon is drawing. end sets a volatile flag that is checked after each wait, so the loop stops
 * before the next action.
 */
package ValraRix;

import java.util.logging.Level;
import java.util.logging.Logger;

class OkeDungeonTimer extends Thread {
	//コンストラクタ
	OkeDungeonTimer(OkeDungeon d, long n) {
		dungeon = d;
		tickcount = n;
		exitflag = false;
	}

	@Override
	public void run() {
		try {
			long st = System.currentTimeMillis();
			long span;
			while (!exitflag) {
				span = System.currentTimeMillis() - st;
				long n;
				// The time the previous action took is subtracted: with tickcount 100 and an
				// action of 30 ms the wait is 70; an action over 100 ms gives no wait.
				if (span > tickcount) {
					n = 0;
				} else {
					n = tickcount - span;
				}
				sleep(n);	//規定時間待機
				if (exitflag) return;
				st = System.currentTimeMillis();	//タイマ後処理時間計測スタート
				while (dungeon.isnowdraw() == true) {
					sleep(0);	//描画中はウェイトをかける
				}
				if (exitflag) return;
				dungeon.action();
			}
		} catch (InterruptedException e) {
			Logger.getLogger(e.getClass().getName()).log(Level.WARNING, e.getLocalizedMessage(), e);
		}
	}

	public void end() {
		exitflag = true;
	}
	OkeDungeon dungeon;
	volatile boolean exitflag;
	long tickcount;
}
