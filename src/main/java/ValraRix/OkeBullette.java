/*
 * Models one projectile fired by one Oke at another. The constructor copies the weapon's hit rate,
 * damage, range, speed and type and aims from shooter to target. Each move call advances it
 * through fixed-point sub-cell counters, and every new cell entered is checked against walls, Okes
 * and other bullets. max_range doubles as the life flag: any hit or exhausted range sets it to 0,
 * after which move does nothing. Missiles steer toward their target while it is alive and on the
 * same floor.
 */
package ValraRix;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;

public class OkeBullette {
	static Image assault;	//アサルト
	static Image laser;	//レーザ
	static Image shotgun;	//ショットガン
	static Image missile;	//小型ミサイル
	static Image rocket;	//大型ロケット

	/**
	 * Images are static, so init must run once before draw; each is registered with the tracker
	 * under id 0.
	 */
	static void init(Object obj, MediaTracker mt) {
		Toolkit tk = Toolkit.getDefaultToolkit();
		assault = tk.getImage(obj.getClass().getResource("tile/assault.png"));
		mt.addImage(assault, 0);
		laser = tk.getImage(obj.getClass().getResource("tile/laser.png"));
		mt.addImage(laser, 0);
		shotgun = tk.getImage(obj.getClass().getResource("tile/shotgun.png"));
		mt.addImage(shotgun, 0);
		missile = tk.getImage(obj.getClass().getResource("tile/missile.png"));
		mt.addImage(missile, 0);
		rocket = tk.getImage(obj.getClass().getResource("tile/rocket.png"));
		mt.addImage(rocket, 0);
	}

	//コンストラクタ
	OkeBullette(Oke oke, OkeHardWeapon weapon, Oke t) {	//oke::発射者，weapon::弾データ，t::ターゲット
		x = oke.get_x();	//発射位置x
		y = oke.get_y();	//発射位置y
		floor = oke.get_floor();	//フロア
		rate = weapon.get_base_rate();	//当たり率
		damage = weapon.get_damage();	//弾威力
		max_range = weapon.get_max_range();	//射程
		speed = weapon.get_speed();
		speed_count = 0;
		type = weapon.get_type();
		if (weapon.get_type() == OkeHardWeapon.MISSILE) {	//ミサイル
			homing = true;
			target = t;
		} else {
			homing = false;
		}
		// The y difference is negated and deltay uses -cos, so direction 0 points toward smaller
		// y, up the screen.
		direction = CHutil.atan2(t.get_x() - x, -(t.get_y() - y));
		deltax = CHutil.sin(direction);
		deltay = -CHutil.cos(direction);
		subx = 0;
		suby = 0;
		owner = oke;
	}

	//射程を取得する．
	public int get_max_range() {
		return max_range;
	}

	//射程を設定する．
	public void set_max_range(int n) {
		max_range = n;
	}

	//X座標を取得する．
	public int get_x() {
		return x;
	}

	//Y座標を取得する．
	public int get_y() {
		return y;
	}

	//フロアを取得する．
	public int get_floor() {
		return floor;
	}

	public void move(OkeDungeon dungeon) {
		boolean ismove = false;
		// A spent bullet (range 0) neither moves nor collides.
		if (max_range == 0) return;
		if (homing) {
			boolean jammer = false;
			// Missiles can be jammed by a moving target's jammer, with a chance equal to its effect
			// percent.
			if (type == OkeHardWeapon.MISSILE && target.get_hardware().get_option().get_type() == OkeHardOption.JAMMER) {
				if (target.get_status() == Oke.STATUS_MOVE) {
					if (ValraRix.dice100() < target.get_hardware().get_option().get_effect()) {
						jammer = true;
					}
				}
			}
			if (target.get_hp() > 0 && target.get_floor() == floor) {
				if (!jammer) {
					int new_dir = CHutil.atan2(target.get_x() - x, -(target.get_y() - y));
					// The missile turns only when the new bearing is within 90 degrees of its
					// course, so a target that slips behind it is not chased.
					if (CHutil.calc_deg_delta(new_dir, direction) < 90) {
						direction = new_dir;
						deltax = CHutil.sin(direction);
						deltay = -CHutil.cos(direction);
					}
				}
			} else {
				// Once homing is cleared it is never set again, so the missile flies straight from
				// then on.
				homing = false;	//ターゲットが消滅または別フロアなら誘導せず
			}
		}
		int n;
		// Speeds above 10 give speed - 10 steps per call, e.g. 13 gives 3; otherwise speed_count
		// runs 0..speed, so speed 2 steps once every 3 calls and speed 0 every call.
		if (speed > 10) {
			n = speed - 10;
		} else if (speed_count >= speed) {
			speed_count = 0;
			n = 1;
		} else {
			speed_count++;
			n = 0;
		}
		for (int i = 0; i < n; i++) {
			subx += deltax;
			suby += deltay;
			// The remainder beyond 10000 is carried over, so a slanted course keeps its x to y
			// proportion across many steps.
			if (subx >= 10000) {
				subx -= 10000;
				x++;
				ismove = true;
			} else if (subx <= -10000) {
				subx += 10000;
				x--;
				ismove = true;
			}
			if (suby >= 10000) {
				suby -= 10000;
				y++;
				ismove = true;
			} else if (suby <= -10000) {
				suby += 10000;
				y--;
				ismove = true;
			}
			// Collisions are checked only after the bullet enters a new cell, not on every
			// sub-step.
			if (ismove) {
				if (dungeon.collision_wall(x, y, floor)) {
					max_range = 0;
					return;
				}
				Oke p = dungeon.collision_oke(x, y, floor);
				if (p != null) {
					// A failed hit roll lets the bullet pass through the Oke and keep flying.
					if (ValraRix.dice100() < rate) {
						p.dec_hp(damage, owner, type);
						p.add_tempture(damage / 10);	//命中時に"damage / 10"の熱量を加算
						max_range = 0;
						return;
					}
				} else if (type != OkeHardWeapon.SHOTGUN) {	//ショットガンは弾同士で相殺しない
					OkeBullette b = dungeon.collision_bullette(this, x, y, floor);
					if (b != null) {
						// On a successful roll both bullets are spent at once.
						if (b.type != OkeHardWeapon.SHOTGUN && b.type != OkeHardWeapon.LASER) {	//レーザとショットガンの弾は相殺されない
							if (ValraRix.dice100() < rate) {
								max_range = 0;
								b.set_max_range(0);
								return;
							}
						}
					}
				}
				// Range is counted in cells entered, not in steps taken.
				max_range--;
				if (max_range == 0) return;	//射程が無くなったなら消滅
				ismove = false;
			}
		}
	}

	//衝突判定
	public boolean collision(int tx, int ty, int tfloor) {
		return floor == tfloor && x == tx && y == ty;
	}

	public int get_direction() {
		return direction;
	}

	public void draw(Graphics g, Component compo, int bx, int by) {
		Image icon;
		switch (type) {
		case OkeHardWeapon.ASSALUT:	//アサルト
			icon = assault;
			break;
		case OkeHardWeapon.LASER:	//レーザ
			icon = laser;
			break;
		case OkeHardWeapon.SHOTGUN:	//ショット
			icon = shotgun;
			break;
		case OkeHardWeapon.MISSILE:	//小型ミサイル
			icon = missile;
			break;
		case OkeHardWeapon.ROCKET:	//大型ロケット
			icon = rocket;
			break;
		default:
			icon = null;
			break;
		}
		if (icon != null) {
			// Position is drawn relative to the view's top-left cell bx, by at 16 pixels per cell.
			g.drawImage(icon, (x - bx) * 16, (y - by) * 16, compo);
		}
	}

	//メンバ変数--------------
	int floor;	//フロア
	int x, y;	//位置
	int damage;	//威力
	int rate;	//命中率
	int speed;	//弾の速度
	int speed_count;
	int type;	//処理対象バレットタイプ
	int max_range;	//最大射程範囲
	boolean homing;	//自動追従マルミサ
	Oke target;
	Oke owner;
	int direction;	//角度
	/**
	 * Per-step increments added to subx and suby; a cell is crossed each time a counter passes
	 * plus or minus 10000.
	 */
	long deltax, deltay;
	long subx, suby;
	//------------------------
}
