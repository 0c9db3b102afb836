/*
 * Models one combat unit on a dungeon grid, holding its hardware, two chip programs, position,
 * heading, hit points, ammo, fuel, heat, counters and backpack. Each tick, exec runs up to the
 * CPU-speed number of chips from the active program, and those chips set a pending action;
 * doaction then turns that action into a timed status. movement advances that status: it counts
 * timers down, turns the heading, fires shots and moves through sub-cell accumulators, checking
 * for walls, other units and stairs. dec_hp and cool_tempture take hit points away, and save
 * writes fields in the same order that the BufferedReader constructor reads them back.
 */
package ValraRix;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

public class Oke {
	
	//OKEのステータス
	public static final int STATUS_NORMAL= 0;	//通常
	public static final int STATUS_MOVE=1;		//移動を開始した
	public static final int STATUS_TURN=2;		//旋回を開始した
	public static final int STATUS_GET=3;		//アイテム拾得
	public static final int STATUS_STAIRS=4;	//階段移動
	public static final int STATUS_BEFOREFIRE=5;		//射撃準備中（スタンバイ）
	public static final int STATUS_FIRENOW=6;	//射撃中
	public static final int STATUS_ENDFIRE=7;	//射撃完了
	public static final int STATUS_FIGHT=8;		//格闘
	public static final int STATUS_PRONE=9;		//うつぶせ状態
	/**
	 * doaction compares status with < against this value and STATUS_PRONE, so the numeric order of
	 * these states decides which ones a jump or prone order can interrupt.
	 */
	public static final int STATUS_BEFOREJUMP=10;		//JUMP準備中
	public static final int STATUS_JUMPNOW=11;		//JUMP中
	public static final int STATUS_ENDJUMP=12;		//JUMP完了
	public static final int STATUS_DAMAGED=99;	//ダメージ中
	public static final int STATUS_DESTRUCT=100;		//強制自爆中
	//内部コマンド==チップから送られるもの
	public static final int ACTION_NONE=0;
	public static final int ACTION_MOVE=1;
	public static final int ACTION_TURN=2;
	public static final int ACTION_FIRE=3;
	public static final int ACTION_FIGHT=4;
	public static final int ACTION_JUMP=5;
	public static final int ACTION_PRONE=6;
	/**
	 * exec sets this when a program has nowhere to go, and doaction checks it before the hit-point
	 * and fuel tests, so it takes effect even at zero fuel.
	 */
	public static final int ACTION_SELFDESTRUCT=7;
	public static final int ACTION_GET=8;	//見つけたアイテムを拾うかどうか判定
	public static final int ACTION_STAIRS=9;		//階段が見つかったので移動するかどうかを判定
	//方向（北を0とする）
	public static final int DIRECTION_N=0;
	public static final int DIRECTION_NE=1;
	public static final int DIRECTION_E=2;
	public static final int DIRECTION_SE=3;
	public static final int DIRECTION_S=4;
	public static final int DIRECTION_SW=5;
	public static final int DIRECTION_W=6;
	public static final int DIRECTION_NW=7;
	/**
	 * get_direction returns deg/45, which stays within 0..7 while deg is kept in 0..359.
	 */
	public static final int DIRECTION_MAX=7;	//方向は0〜7まで
	//スキヤンチップの指定(相対指定)
	public static final int MOVE_FORWARD=0;
	public static final int MOVE_BACKWARD=1;
	public static final int MOVE_RIGHT=2;
	public static final int MOVE_LEFT=3;
	//IFF状態
	public static final int IFF_ENEMY=0;
	public static final int IFF_FRIEND=1;
	//オプション使用状態
	public static final int OPTION_NO_USE=0;
	public static final int OPTION_USE=1;
	//旋回状態
	public static final int TURN_LEFT=0;
	public static final int TURN_RIGHT=1;
	//OKEに与えられるダメージの理由
	public static final int DAMAGE_NONE=-1;
	public static final int DAMAGE_ASSALUT=0;	//アサルトライフル
	public static final int DAMAGE_LASER=1;
	public static final int DAMAGE_SHOTGUN=2;
	public static final int DAMAGE_MISSILE=10;
	public static final int DAMAGE_ROCKET=11;
	public static final int DAMAGE_FIGHT=99;
	public static final int DAMAGE_HEAT=100;
	public static final int DAMAGE_DESTRUCT=101;
	
	/**
	 * Only limits the number of distinct entries: add_backpack still merges into an existing name
	 * when the pack is full.
	 */
	public static final int BACKPACKMAX=26;		//ＯＫＥのバックパック最大数
	
	/**
	 * Indexed by MOVE_* and added to deg, so a unit facing 0 and moving LEFT uses angle -90.
	 */
	public static final int move_degree[]={ 0, 180, 90, -90};	//FORWARD,BACK,RIGHT,LEFTの角度
	/**
	 * Row is the direction 0..7 and column is MOVE_*; together with move_deltay this gives the
	 * neighbouring cell, e.g. direction E(2) FORWARD gives (+1,0), and north is -y because
	 * move_deltay[0][0] is -1.
	 */
	public static final int move_deltax[][]={{ 0,  0, 1,-1},{ 1, -1, 1,-1},{1,-1, 0, 0},{ 1,-1,-1, 1},{0, 0,-1, 1},{-1, 1,-1, 1},{-1, 1, 0, 0},{-1, 1,  1, -1}};
	public static final int move_deltay[][]={{-1,  1, 0, 0},{-1, 1, 1,-1},{ 0, 0, 1,-1},{ 1,-1, 1,-1},{1,-1, 0, 0},{ 1,-1,-1, 1},{0, 0,-1, 1},{-1, 1,-1, 1}};
	/**
	 * Points at software1 or software2; change_software swaps it and current_software (1 or 2)
	 * together.
	 */
	OkeSoftData software;	//現在実行中のチップ
	OkeSoftData software1;	//メインプログラム
	OkeSoftData software2;	//サブプログラム
	int current_software;		//現在どっちのプログラムを使っているか
	OkeHardData hardware;
	int floor;			//現在位置…階
	int x,y;			//現在位置（座標単位）
	int deg;		//向き（度）
	int turn_rate;			//旋回速度（度）
	int max_hp;
	int hp;
	/**
	 * Index 0 is the main weapon and 1 the sub weapon; bit 0 of the fire param selects which one.
	 */
	int[] bullette=new int[2];
	int fuel;
	/**
	 * Capped at 1000 by add_tempture; heat above 80 costs hit points in cool_tempture.
	 */
	int tempture;
	CHArrayList backpack;
	int status;
	int action;
	/**
	 * Copied into param when doaction accepts the action.
	 */
	int action_param;
	Oke action_target;
	/**
	 * Velocity added into subx/suby on each step tick; dec_hp overwrites it with a knockback
	 * vector.
	 */
	long deltax, deltay;	//現在移動速度（ベクトル）
	/**
	 * Each time one of these reaches ±10000, the unit moves one cell on that axis and the
	 * remainder is kept.
	 */
	long subx, suby;	//移動ベクトルの小数点分補正変数
	/**
	 * Ticks left in the current timed status.
	 */
	int ntimer;
	/**
	 * (-1,-1) is what change_software leaves, and exec reads it as "restart the new program at
	 * (0,0)".
	 */
	int chipx,chipy;		//実行中チップの位置
	/**
	 * Counts down from speed; movement only steps on the tick where it is reloaded to speed, which
	 * is once every speed+1 ticks.
	 */
	int speed_count;	//スピードカウンタ
	int speed;		//移動速度
	/**
	 * Set from action_target when firing starts, and also overwritten with the unit hit in a
	 * collision.
	 */
	Oke target;		//攻撃先のＯＫＥ
	/**
	 * For MOVE and JUMP this is a MOVE_* index, for TURN a TURN_* value, and for FIRE bit 0 is the
	 * weapon while the higher bits are the shot count.
	 */
	int param;
	int iff;		//敵味方
	/**
	 * Registers A..F, reached through get_counter and set_counter by letter.
	 */
	int[] counter=new int[6];
	int total_weight,max_weight;
	int option_status;
	boolean dead;
	/**
	 * Set to 30 when hit points reach zero; movement counts it down and sets dead once it is
	 * exhausted.
	 */
	int dead_timer;
	Oke lastattacker;
	int lastdamage;
	int destroycount;	//撃破数
	/**
	 * Holds the chips visited by the most recent exec; it is cleared at the start of each run.
	 */
	ArrayList<ChipTrace> traceList;
	/**
	 * One visited chip cell; bbranch is true when the chip's exec returned true and the red arrow
	 * was followed, and false for the green arrow.
	 */
	public class ChipTrace implements Cloneable{
		int chipx;
		int chipy;
		boolean bbranch;
		ChipTrace(){
			chipx=-1;
			chipy=-1;
			bbranch=false;
		}
		ChipTrace(int x, int y, boolean b){
			this.chipx=x;
			this.chipy=y;
			this.bbranch=b;
		}
		public String toString(){
			StringBuilder retstr=new StringBuilder();
			retstr.append(chipx);
			retstr.append(',');
			retstr.append(chipy);
			retstr.append(',');
			retstr.append((bbranch)?"RED":"GREEN");
			return retstr.toString();
		}
		protected Object clone() throws CloneNotSupportedException{
			ChipTrace s=(ChipTrace)super.clone();
			s.chipx=this.chipx;
			s.chipy=this.chipy;
			s.bbranch=this.bbranch;
			return s;
		}
		public void set_position(int x, int y){ this.chipx=x; this.chipy=y; }
		public int get_position_x(){ return this.chipx; }
		public int get_position_y(){ return this.chipy; }
		public void set_branch(boolean b){ this.bbranch=b; }
		public boolean get_branch(){ return bbranch; }
	}
	/**
	 * Fills ammo and fuel to hardware capacity and starts program 1 at chip (0,0). recalc_speed
	 * must run after bullette is set, because the weight includes the ammo.
	 */
	Oke(int f,int n,OkeHardData h,OkeSoftData s,OkeSoftData s2){
		max_hp=n;
		hp=max_hp;
		iff=f;
		dead=false; dead_timer=0;
		software1=s;
		software2=s2;
		software=software1; current_software=1;
		hardware=h;
		bullette[0]=hardware.get_main_bullette();
		bullette[1]=hardware.get_sub_bullette();
		status=STATUS_NORMAL;
		action=ACTION_NONE;
		option_status=OPTION_NO_USE;
		lastdamage=DAMAGE_NONE;
		destroycount=0;
		chipx=0;
		chipy=0;
		turn_rate=1;
		speed_count=0;
		tempture=0;
		recalc_speed();
		backpack=new CHArrayList();
		fuel=hardware.get_fueltank().get_fuel();
		traceList=new ArrayList<ChipTrace>();
	}
	/**
	 * Reads one comma line of 11 fields (x, y, floor, direction 0..7, iff, hp, max_hp, fuel, main
	 * ammo, sub ammo, backpack count), then the hardware, software1 and software2 blocks, then
	 * that many backpack lines. On a read or number error it prints a message and keeps whatever
	 * was already parsed, and the runtime fields below are reset either way.
	 */
	Oke(BufferedReader r){	//from file
		software1=new OkeSoftData();
		software2=new OkeSoftData();
		software=software1; current_software=1;
		hardware=new OkeHardData();
		backpack=new CHArrayList();
		try{
			String wk=r.readLine();
			String[] field=CHutil.split(wk,',');
			this.x=Integer.parseInt(field[0]);
			this.y=Integer.parseInt(field[1]);
			this.floor=Integer.parseInt(field[2]);
			// The file stores a 0..7 sector, which is converted to degrees here, e.g. 3 becomes
			// 135.
			this.deg=Integer.parseInt(field[3])*45;
			this.iff=Integer.parseInt(field[4]);
			this.hp=Integer.parseInt(field[5]);
			this.max_hp=Integer.parseInt(field[6]);
			this.fuel=Integer.parseInt(field[7]);
			this.bullette[0]=Integer.parseInt(field[8]);
			this.bullette[1]=Integer.parseInt(field[9]);
			int nmax=Integer.parseInt(field[10]);
			hardware.load(r);
			software1.load(r);
			software2.load(r);
			for(int i=0;i<nmax;i++){
				wk=r.readLine();
				backpack.add(wk);
			}
		}catch(IOException e){
			System.out.println("fail load OKE");
			System.out.println(e.toString());
		}catch(NumberFormatException e){
			System.out.println("fail load OKE");
			System.out.println(e.toString());
		}
		dead=false; dead_timer=0;
		status=STATUS_NORMAL;
		action=ACTION_NONE;
		option_status=OPTION_NO_USE;
		chipx=0;
		chipy=0;
		turn_rate=1;
		speed_count=0;
		tempture=0;
		// Runs after loading so the weight uses the ammo that was loaded.
		recalc_speed();
		traceList=new ArrayList<ChipTrace>();
	}
	/**
	 * Restores hit points and fuel and sets the side; ammo, position and status stay as they are.
	 */
	public void reborn(int f){
		iff=f;
		hp=max_hp;
		fuel=hardware.get_fueltank().get_fuel();
	}
	/**
	 * speed = floor(10*total/max)+1, e.g. 600 of 1000 gives 0.6, which becomes 6+1 = 7, so a step
	 * comes every 8 ticks; a full load gives 11.
	 */
	private void recalc_speed(){
		total_weight=hardware.get_total_weight(bullette[0],bullette[1]);
		max_weight=hardware.get_engine().get_max_weight();
		double r=(double)total_weight/max_weight;
		speed=(int)(10*r)+1;
	}
	public void exec(OkeDungeon dungeon){	//サブＣＰＵ処理
		int nspeed=hardware.get_cpu().get_speed();
		// Returns before traceList is cleared, so a dead unit keeps its last trace.
		if(hp==0 || software==null) return;	//破壊されているかプログラムがない
		traceList.clear();
		for(int i=0;i<nspeed;i++){
			OkeSoftChip chip=software.get(chipx,chipy);
			//チップトレース用
			ChipTrace tr=new ChipTrace(chipx, chipy, false);
			// An empty cell still uses up one chip of the budget. At the origin it means the
			// program has nothing to run, so the unit self-destructs; anywhere else execution
			// jumps back to (0,0).
			if(chip==null || chip.nullchip()){	//NOP
				traceList.add(tr);
				if(chipx==0 && chipy==0){ action=ACTION_SELFDESTRUCT; return; }
				else{ chipx=0; chipy=0; }
				continue;
			}
			int narrow;
			// The chip may change this unit's action, and also chipx/chipy, before the arrow is
			// chosen.
			if(chip.exec(dungeon,this)==false){	//実行不可
				narrow=chip.get_green_arrow();
				tr.set_branch(false);
			}
			else{
				narrow=chip.get_red_arrow();
				tr.set_branch(true);
			}
			traceList.add(tr);
			// The program was switched during this chip, so the arrow belongs to the old program
			// and is ignored.
			if(chipx==-1 && chipy==-1){
				chipx=0;
				chipy=0;
				continue;
			}
			else if(narrow==0){	//異常終了
				action=ACTION_SELFDESTRUCT;
				return;
			}
			chipx=chipx+OkeSoftChip.deltax_table[narrow];
			chipy=chipy+OkeSoftChip.deltay_table[narrow];
		}
		// Runs once per exec call after the chip loop; movement clears option_status on every step
		// tick, so use_option has to be called again to keep the effect going.
		if(option_status==OPTION_USE){	//オプションの処理
			switch(hardware.get_option().get_type()){
			case OkeHardOption.JAMMER:	//フュエルセル→燃料を消費する
				// Costs one fuel per call and switches itself off when the fuel runs out.
				if(fuel>0) fuel--;
				else option_status=OPTION_NO_USE;
				break;
			case OkeHardOption.REPAIR:	//リアクタ→発熱と引き換えにHPを回復する
				// Effect 50, for example, adds 5 heat and 50 hit points, with hit points capped at
				// max_hp.
				this.add_tempture(hardware.get_option().get_effect()/10);
				this.add_hp(hardware.get_option().get_effect());
				break;
			case OkeHardOption.DESTRUCT:	//自爆
				action=ACTION_SELFDESTRUCT;
				break;
			default:
				break;
			}
		}
	}
	public void doaction(OkeDungeon dungeon){	//コマンド//メイン処理
		// Checked before the hp and fuel tests, so a self-destruct always proceeds.
		if(action==ACTION_SELFDESTRUCT){	//自爆命令
			status=STATUS_DESTRUCT; return;
		}
		if(hp==0) return;
		if(fuel>0){
			switch(action){
			case ACTION_NONE:	//NOP
				// Only stops moving or turning; timed states carry on.
				if(status==STATUS_MOVE || status==STATUS_TURN) status=STATUS_NORMAL;
				break;
			case ACTION_MOVE:
				// Move and turn leave action set, so the order is applied again on every call
				// until a chip changes it. The timed actions below reset action to NONE so they
				// fire only once.
				if(status!=STATUS_NORMAL && status!=STATUS_MOVE && status!=STATUS_TURN) break;
				status=STATUS_MOVE;param=action_param;
				break;
			case ACTION_TURN:
				if(status!=STATUS_NORMAL && status!=STATUS_MOVE && status!=STATUS_TURN) break;
				status=STATUS_TURN;param=action_param;
				break;
			case ACTION_FIRE:
				if(status==STATUS_NORMAL || status==STATUS_MOVE || status==STATUS_ENDJUMP || status==STATUS_GET){
					// Starts a 3-tick wind-up and is not accepted while turning.
					status=STATUS_BEFOREFIRE; ntimer=3; action=ACTION_NONE; target=action_target; param=action_param;
				}
				break;
			case ACTION_FIGHT:
				if(status==STATUS_NORMAL || status==STATUS_MOVE || status==STATUS_TURN || status==STATUS_GET || status==STATUS_ENDFIRE || status==STATUS_ENDJUMP){
					status=STATUS_FIGHT;
					ntimer=10; action=ACTION_NONE;
				}
				break;
			case ACTION_JUMP:
				// Accepted from any status numbered 0..9, including firing and prone.
				if(status<STATUS_BEFOREJUMP){
					status=STATUS_BEFOREJUMP; ntimer=2; action=ACTION_NONE; param=action_param;
				}
				break;
			case ACTION_PRONE:
				// Accepted from any status numbered 0..8.
				if(status<STATUS_PRONE){
					status=STATUS_PRONE;
					action=ACTION_NONE; ntimer=10;
				}
				break;
			case ACTION_STAIRS:
				if(status==STATUS_NORMAL || status==STATUS_MOVE || status==STATUS_TURN){
					status=STATUS_STAIRS;
					ntimer=20; action=ACTION_NONE;
				}
				break;
			case ACTION_GET:
				if(status==STATUS_NORMAL || status==STATUS_MOVE || status==STATUS_TURN){
					status=STATUS_GET;
					ntimer=20; action=ACTION_NONE;
				}
				break;
			default:	//error
				break;
			}
		}
		else{	//燃料がない場合は射撃のみ受け付ける
			// With zero fuel, firing is the only action that can start.
			if(action==ACTION_FIRE && (status==STATUS_NORMAL || status==STATUS_MOVE || status==STATUS_ENDJUMP || status==STATUS_GET)){
					status=STATUS_BEFOREFIRE; ntimer=3; action=ACTION_NONE; target=action_target; param=action_param;
			}
		}
	}
	/**
	 * Handles the cell (dx,dy): if dungeon.is_hige reports it, dungeon.get_hige is called;
	 * otherwise every item in the cell is taken out and processed.
	 */
	void get_item_task(OkeDungeon dungeon,int dx,int dy){
		DungeonFloor df=dungeon.get_floor(floor);
		if(dungeon.is_hige(dx,dy,floor)==true){
			dungeon.get_hige();
		}
		else if(df.isitem(dx,dy)){
			// Each entry has the form type:count:name, the same format add_backpack builds.
			CHArrayList itemlist=df.delitem(dx,dy);
			int i;
			// i is never incremented: each handled entry is removed, so index 0 is always the next
			// entry.
			for(i=0;i<itemlist.size();){
				String wk=(String)itemlist.get(i);
				String[] field=CHutil.split(wk,':',3);
				System.out.print(this);
				System.out.println(" = found item ["+wk+"]");
				// A "+" item is used on the spot, chosen by dice value: below 5 full restore,
				// below 45 half of max_hp, below 65 main ammo, below 75 sub ammo, below 90 fuel,
				// otherwise full hp. For example, 50 refills the main ammo.
				if(field[0].equals("+")){
					int nr=ValraRix.dice100();
					if(nr<5){	//全回復
						this.bullette[0]=hardware.get_main_bullette();
						this.bullette[1]=hardware.get_sub_bullette();
						this.hp=max_hp;
						this.fuel=hardware.get_fueltank().get_fuel();
					}
					else if(nr<45){	//ＨＰ回復
						this.hp+=(this.max_hp/2);
						if(this.hp>this.max_hp) this.hp=this.max_hp;
					}
					else if(nr<65){	//メイン弾薬補充
						this.bullette[0]=hardware.get_main_bullette();
					}
					else if(nr<75){	//サブ弾薬補充
						this.bullette[1]=hardware.get_sub_bullette();
					}
					else if(nr<90){	//燃料補充
						this.fuel=hardware.get_fueltank().get_fuel();
					}
					else{	//修理
						this.hp=max_hp;
					}
				}
				else if(this.add_backpack(field[0],field[2],Integer.parseInt(field[1]))==false){	//バックパックが一杯
					break;	//残りは元に戻す
				}
				itemlist.remove(i);
			}
			for(i=0;i<itemlist.size();i++){
				String wk=(String)itemlist.get(i);
				String[] field=CHutil.split(wk,':',3);
				df.additem(dx,dy,field[0],field[2],Integer.parseInt(field[1]));	//元に戻す
			}
			// Only reached when the cell had items, so an empty cell leaves status at GET.
			status=STATUS_NORMAL;
			return;
		}
	}
	/**
	 * On the up stairs, a friendly unit calls dungeon.prev_floor, while an enemy above floor 0
	 * moves to the floor above at its down stairs; the down stairs work the same way using the
	 * floor below, when that floor exists. Returns true whenever the unit stands on either stair,
	 * even if it did not change floor.
	 */
	boolean updown_stairs_task(OkeDungeon dungeon){
		DungeonFloor df=dungeon.get_floor(floor);
		if(df.get_up_stairsx()==x && df.get_up_stairsy()==y){
			if(iff==IFF_FRIEND) dungeon.prev_floor();
			else if(floor>0){	//敵は上のフロアがあるなら上へ動く
				floor--;
				df=dungeon.get_floor(floor);
				x=df.get_down_stairsx();
				y=df.get_down_stairsy();
			}
			action=ACTION_NONE; status=STATUS_NORMAL;
			return true;
		}
		else if(df.get_down_stairsx()==x && df.get_down_stairsy()==y){	//同じ事をやる
			if(iff==IFF_FRIEND) dungeon.next_floor();
			else{	//対象があるなら下のフロアへ
				df=dungeon.get_floor(floor+1);
				if(df!=null){
					x=df.get_up_stairsx();
					y=df.get_up_stairsy();
					floor=floor+1;
				}
			}
			action=ACTION_NONE; status=STATUS_NORMAL;
			return true;
		}
		return false;
	}
	public void movement(OkeDungeon dungeon){	//実際の移動実行
		// A destroyed unit does not move; it only counts down dead_timer before dead is set.
		if(hp==0){
			if(this.dead==false){
				if(this.dead_timer>0) this.dead_timer--;
				else this.dead=true;
			}
			return;
		}
		switch(status){
		case STATUS_NORMAL:	//停止中
		case STATUS_TURN:	//旋回中は移動しない
			deltax=0; deltay=0;
			break;
		case STATUS_MOVE:
			// The y component is negated because north is -y on the grid.
			deltax=CHutil.sin(deg+move_degree[param]);
			deltay=-CHutil.cos(deg+move_degree[param]);
			break;
		case STATUS_GET:
		case STATUS_STAIRS:
		case STATUS_FIGHT:
			// Get, stairs and fight all push the unit forward until their timer ends; in fight,
			// moving into another unit deals the blow.
			deltax=CHutil.sin(deg+move_degree[MOVE_FORWARD]);	//前方へ
			deltay=-CHutil.cos(deg+move_degree[MOVE_FORWARD]);
			if(ntimer>0) ntimer--;
			if(ntimer==0) status=STATUS_NORMAL;
			break;
		case STATUS_BEFOREJUMP:
		case STATUS_BEFOREFIRE:
			deltax=0; deltay=0;
			if(ntimer>0) ntimer--;
			// The wind-up is over: a jump and a firing window each last 10 ticks.
			if(ntimer==0){
				if(status==STATUS_BEFOREJUMP){	//JUMP準備がおわるならJUMPモードへかわる
					status=STATUS_JUMPNOW; ntimer=10;
				}
				else{
					status=STATUS_FIRENOW; ntimer=10;
				}
			}
			break;
		case STATUS_JUMPNOW:	//現在JUMP中
			deltax=CHutil.sin(deg+move_degree[param]);	//ジャンプ方向へ移動
			deltay=-CHutil.cos(deg+move_degree[param]);
			if(ntimer>0) ntimer--;
			if(ntimer==0){
				ntimer=10;
				status=STATUS_ENDJUMP;
			}
			break;
		case STATUS_FIRENOW:
			if(ntimer>0) ntimer--;
			// The shot leaves at tick 5 of the window. For param 5 (binary 101: sub weapon, count
			// 2) one shot leaves the param at 3; at tick 0 the remaining count reloads ntimer to
			// 6, so the next shot comes 6 ticks later, and two shots are fired in total.
			if(ntimer==5){	//弾が出る
				int nweapon=param&0x01;	//bit0=0:メイン 1:サブ
				int ncount=(param>>1);
				OkeHardWeapon w;
				if(nweapon==0) w=hardware.get_mainweapon();
				else w=hardware.get_subweapon();
				// With no ammo left no bullet is made, but the timing runs on as usual.
				if(bullette[nweapon]>0){
					// Ammo weight changes, so the speed is recalculated.
					bullette[nweapon]--;recalc_speed();
					this.add_tempture(w.get_heat());
					dungeon.addBullette(new OkeBullette(this,w,this.target));
				}
				if(ncount>0){
					ncount--;
					param=(ncount<<1)+nweapon;
				}
			}
			else if(ntimer==0){	//複数発
				int ncount=(param>>1);
				if(ncount>0) ntimer=6;
				else{
					status=STATUS_ENDFIRE; ntimer=10;
				}
			}
			break;
		case STATUS_PRONE:
		case STATUS_ENDFIRE:
		case STATUS_ENDJUMP:
			if(ntimer>0) ntimer--;
			if(ntimer==0) status=STATUS_NORMAL;
			break;
		case STATUS_DAMAGED:
			if(ntimer>0) ntimer--;
			if(ntimer==0){
				status=STATUS_NORMAL;
			}
			break;
		case STATUS_DESTRUCT:
			// Runs once only, because on the next call hp==0 takes the early return.
			hp=0;lastdamage=DAMAGE_DESTRUCT;lastattacker=this;
			dead_timer=30;
			break;
		default:	//error
			break;
		}
		// With no fuel the unit stops moving, except for knockback while damaged.
		if(fuel==0 && status!=Oke.STATUS_DAMAGED){
			deltax=0; deltay=0;
			subx=0; suby=0;
		}
		if(speed_count>0) speed_count--;
		else speed_count=speed;
		// Turning happens on every tick, independent of speed_count.
		if(status==STATUS_TURN){	//旋回
			if(param==TURN_LEFT){
				deg=deg-turn_rate;
				if(deg<0) deg=deg+360;
			}
			else{
				deg=deg+turn_rate;
				if(deg>=360) deg=deg-360;
			}
		}
		if(speed_count==speed){
			option_status=OPTION_NO_USE;
			//アイテムを拾う場合
			if(status==STATUS_GET){
				// Tries the cell ahead first, and then the unit's own cell if nothing ahead ended
				// the GET status.
				int dx=x+move_deltax[this.get_direction()][MOVE_FORWARD];
				int dy=y+move_deltay[this.get_direction()][MOVE_FORWARD];
				get_item_task(dungeon,dx,dy);
				if(status==STATUS_GET) get_item_task(dungeon,x,y);
			}
			if(deltax!=0 || deltay!=0){
				boolean ismove=false;
				int move_count=1;
				int org_x,org_y;
				// Jumping and knockback make two accumulator passes per step tick.
				if(status==STATUS_JUMPNOW || status==STATUS_DAMAGED) move_count++;	//JUMP中とダメージ中は２回移動
				while( move_count-->0 ){
					org_x=x;
					org_y=y;
					subx+=deltax;
					suby+=deltay;
					// At most one cell per axis per pass, even if the accumulator is far past
					// 10000.
					if(subx>=10000){
						subx-=10000;
						x=x+1;
						ismove=true;
					}
					else if(subx<=-10000){
						subx+=10000;
						x=x-1;
						ismove=true;
					}
					if(suby>=10000){
						suby-=10000;
						y=y+1;
						ismove=true;
					}
					else if(suby<=-10000){
						suby+=10000;
						y=y-1;
						ismove=true;
					}
					if(ismove){
						//壁があるかチェック
						if(dungeon.get_floor(floor).iswall(x,y)){
							x=org_x;
							y=org_y;
							continue;
						}
						// Hitting another unit cancels the step and the accumulated motion; target
						// now refers to the unit that was hit.
						target=dungeon.collision_oke(this);
						if(target!=null){	//他のOKEに衝突
							x=org_x; y=org_y;
							subx=0; suby=0;
							if(status==STATUS_FIGHT){
								//攻撃場合
								int firepower=100-hardware.get_armor().get_armor();
								if(firepower<=0) firepower=1;
								firepower*=10;
								target.dec_hp(firepower,this,DAMAGE_FIGHT);
							}
							return;
						}
						if(status==STATUS_STAIRS){	//階段移動中のチェック
							if(this.updown_stairs_task(dungeon)){
								deltax=0; deltay=0;
								subx=0; suby=0;
								return;
							}
						}
					}
				}
			}
		}
	}
	/**
	 * Stays on until the next step tick in movement clears it.
	 */
	public void use_option(){
		option_status=OPTION_USE;
	}
	public int get_option_status(){
		return option_status;
	}
	public int get_status(){
		return status;
	}
	public void set_status(int n){
		status=n;
	}
	public int get_action(){
		return action;
	}
	/**
	 * Clears action_param, so the next accepted action starts with param 0.
	 */
	public void set_action(int n){
		action=n;
		action_param=0;
	}
	public void set_action(int n,int m){
		action=n;
		action_param=m;
	}
	public void set_target(Oke p){
		action_target=p;
	}
	public int get_bullette(int n){
		return bullette[n];
	}
	public void set_bullette(int n,int m){
		bullette[n]=m;
	}
	public int get_hp(){
		return hp;
	}
	public int get_max_hp(){
		return max_hp;
	}
	public void add_hp(int n){
		hp=hp+n;
		if(hp>max_hp) hp=max_hp;
	}
	public void dec_hp(int n,Oke p,int reason){
		// Damage 200 against armor 25 becomes 150, and 75 when prone. A negative result becomes 1,
		// but zero stays zero.
		n=n-(n*hardware.get_armor().get_armor()/100);	//装甲を加味
		if(status==STATUS_PRONE) n=n/2;	//匍匐状態はダメージが半減する
		if(n<0) n=1;	//負のダメージは１にする
		hp=hp-n;
		if(hp<=0){	//死亡判定
			hp=0;
			this.dead_timer=30;
		}
		lastattacker=p;
		lastdamage=reason;
		status=STATUS_DAMAGED;
		// 75 damage gives 2 ticks of knockback; movement applies two passes per step tick while
		// damaged.
		ntimer=(n/50)+1;
		deltax=CHutil.sin(deg+180);	//加速度を逆にする
		deltay=-CHutil.cos(deg+180);
	}
	public int get_fuel(){
		return fuel;
	}
	public void dec_fuel(){
		// Subtracts the engine's per-second use, with a floor of 0.
		fuel=fuel-hardware.get_engine().get_fuelpersec();
		if(fuel<0) fuel=0;
	}
	public int get_tempture(){
		return tempture;
	}
	public void add_tempture(int n){
		tempture+=n;
		if(tempture>1000) tempture=1000;
	}
	public void cool_tempture(){
		if(tempture==0) return;
		// The base rate of 10 is raised by the cooler's effect percent and lowered by armor/5,
		// with a minimum of 1; e.g. effect 50 and armor 20 give 15-4 = 11.
		int n=10;
		if(option_status==OPTION_USE && hardware.get_option().get_type()==OkeHardOption.COOLER){	//ヒートシンク使用中は効果値を調べる
			int m=hardware.get_option().get_effect();
			if(m>0) n=n+(n*m)/100;	//ヒートシンク効果を加味
		}
		int m=hardware.get_armor().get_armor();
		if(m>0)	n=n-(m/5);	//装甲が厚いと冷えにくい
		if(n<1) n=1;	//最低１は冷える
		tempture-=n;
		if(tempture<0) tempture=0;
		// Every call with heat above 80 takes away the excess; a result below zero is clamped to 0
		// and starts the 30-tick death countdown.
		if(tempture>80){
			hp-=tempture-80;
			this.lastattacker=this;
			this.lastdamage=DAMAGE_HEAT;
			if(hp<0){
				hp=0;
				this.dead_timer=30;
			}
		}
	}
	public int get_floor(){
		return floor;
	}
	public void set_floor(int n){
		floor=n;
	}
	public int get_x(){
		return x;
	}
	public void set_x(int n){
		x=n;
	}
	public int get_y(){
		return y;
	}
	public void set_y(int n){
		y=n;
	}
	/**
	 * Rounds down to a 45-degree sector, e.g. 100 degrees gives 2 (E).
	 */
	public int get_direction(){
		return deg/45;
	}
	public int get_degree(){
		return deg;
	}
	public void set_direction(int n){
		deg=n*45;
	}
	/**
	 * Wraps into 0..359, e.g. -90 becomes 270 and 725 becomes 5.
	 */
	public void set_degree(int n){
		deg=n;
		while(deg<0 || deg>=360){
			if(deg<0) deg+=360;
			else if(deg>=360) deg-=360;
		}
	}
	public int get_iff(){
		return iff;
	}
	public int get_reason(){
		return lastdamage;
	}
	public Oke get_attacker(){
		return lastattacker;
	}
	public void inc_destroycount(){
		destroycount++;
	}
	public int get_destroycount(){
		return destroycount;
	}
	public boolean isdead(){
		return dead;
	}
	public int get_backpack_count(){
		return backpack.size();
	}
	/**
	 * Entries are matched by name alone; a merge keeps the type already stored and adds the count.
	 * A new entry is only added while there are fewer than 26.
	 */
	public boolean add_backpack(String t,String name,int count){
		//同じ項目が入ってるかチェック
		for(int i=0;i<backpack.size();i++){
			String[] field=CHutil.split((String)backpack.get(i),':',3);
			if(field[2].equals(name)){
				int n=Integer.parseInt(field[1]);
				n+=count;
				backpack.set(i,field[0]+":"+n+":"+field[2]);
				return true;
			}
		}
		if(backpack.size()<BACKPACKMAX){	//新項目の場合
			backpack.add(t+":"+count+":"+name);
			return true;
		}
		else return false;	//バックパックが一杯
	}
	/**
	 * A count of -1 empties the entry; asking for more than is held returns false and leaves the
	 * entry unchanged; reaching exactly zero removes the entry.
	 */
	public boolean remove_backpack(int n,int count){
		String[] field;
		String wk=get_backpack(n);
		if(wk!=null){
			field=CHutil.split(wk,':',3);
			int nwk=Integer.parseInt(field[1]);
			if(count==-1) nwk=0;
			else nwk=nwk-count;
			if(nwk<0) return false;
			else if(nwk==0) backpack.remove(n);
			else backpack.set(n,field[0]+":"+nwk+":"+field[2]);
			return true;
		}
		return false;
	}
	public String get_backpack(int n){
		if(n<backpack.size()) return (String)backpack.get(n);
		return null;
	}
	public boolean collision(int tx,int ty,int tfloor){
		if(floor==tfloor && x==tx && y==ty) return true;
		return false;
	}
	/**
	 * Only the first character is used, so "Bxyz" reads B; a letter outside A..F reads 0, and
	 * set_counter ignores it.
	 */
	public int get_counter(String s){	//0:A 1:B 2:C 3:D 4:E 5:F
		String wk="ABCDEF";
		int n=wk.indexOf(s.charAt(0));
		if(n!=-1) return counter[n];
		else return 0;
	}
	public void set_counter(String s,int value){
		String wk="ABCDEF";
		int n=wk.indexOf(s.charAt(0));
		if(n!=-1) counter[n]=value;
	}
	public int get_speed(){
		return speed;
	}
	public int get_total_weight(){
		return total_weight;
	}
	public int get_max_weight(){
		return max_weight;
	}
	OkeHardData get_hardware(){
		return hardware;
	}
	OkeSoftData get_software(){
		return software;
	}
	/**
	 * Writes the layout the BufferedReader constructor reads; a missing program is written as a
	 * fixed two-line block so the loader still finds three blocks. Any exception returns false,
	 * possibly after part of the data has been written.
	 */
	public boolean save(PrintWriter w){
		try{
			String wk;
			System.out.print("save ");
			System.out.println(this);
			int nmax=backpack.size();
			// The direction is saved as a sector, so a heading that is not a multiple of 45 comes
			// back rounded down.
			wk=x+","+y+","+floor+","+get_direction()+","+iff+","+hp+","+max_hp+","+fuel+","+bullette[0]+","+bullette[1]+","+nmax;
			//backpackの項目数
			w.println(wk);
			System.out.println(wk);
			//機体性能データ
			System.out.println("save hardware");
			hardware.save(w);
			//プログラムでーた
			System.out.println("save software1");
			if(software1!=null) software1.save(w);
			else{	//無い場合は中身のない領域を用意
				w.println("7,7");
				w.println("=END=");
			}
			System.out.println("save software2");
			if(software2!=null) software2.save(w);
			else{	//無い場合は中身のない領域を用意
				w.println("7,7");
				w.println("=END=");
			}
			//バックパック情報
			System.out.println("save backpack");
			for(int i=0;i<nmax;i++){
				wk=(String)backpack.get(i);
				w.println(wk);
			}
			System.out.println("success");
			return true;
		}
		catch(Exception e){
			System.out.println("fail save OKE");
			return false;
		}
	}
	/**
	 * The -1,-1 position makes the next chip step in exec restart the newly selected program at
	 * (0,0).
	 */
	public void change_software(){	//プログラム切り替え//実行開始場所も最初に戻る
		chipx=-1;
		chipy=-1;
		if(current_software==1){
			software=null;
			software=software2;
			current_software=2;
		}
		else{
			software=null;
			software=software1;
			current_software=1;
		}
	}
	public int get_current_software(){
		return current_software;
	}
	public int get_status_param(){
		return param;
	}
	public int get_chipx(){
		return chipx;
	}
	public int get_chipy(){
		return chipy;
	}
	/**
	 * An empty trace gives a one-element array holding null, because toArray nulls the slot after
	 * the last element when the given array is larger.
	 */
	public ChipTrace[] get_trace(){
		ChipTrace[] dummy=new ChipTrace[1];
		ChipTrace[] ret=traceList.toArray(dummy);
		return ret;
	}
}
