/*
 * Holds one machine's part set and its two ammunition counts. It starts from the first entry of
 * each part list in ValraRix, sums the weights, and reads and writes the whole set as nine text
 * lines. load(BufferedReader) and save(PrintWriter) must use the same line order: main weapon,
 * main ammo, sub weapon, sub ammo, cpu, engine, armor, fuel tank, option. The file-name overloads
 * wrap them and report failure through a CHutil message box instead of returning a status.
 */
package ValraRix;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

//パーツデータ
public class OkeHardData {
	//武器
	OkeHardWeapon mainweapon, subweapon;
	//弾薬数
	int main_bullette, sub_bullette;
	//その他の主要パーツ
	OkeHardCpu cpu;
	OkeHardEngine engine;
	OkeHardArmor armor;
	OkeHardFuelTank fueltank;
	OkeHardOption option;
	
	//コンストラクタ(デフォルト設定)
	OkeHardData(){
		mainweapon = new OkeHardWeapon();
		mainweapon.load((String)ValraRix.main_weapon_list.get(0));
		subweapon = new OkeHardWeapon();
		subweapon.load((String)ValraRix.sub_weapon_list.get(0));
		main_bullette = 70;
		sub_bullette = 8;
		cpu = new OkeHardCpu();
		cpu.load((String)ValraRix.cpu_list.get(0));
		engine = new OkeHardEngine();
		engine.load((String)ValraRix.engine_list.get(0));
		armor = new OkeHardArmor();
		armor.load((String)ValraRix.armor_list.get(0));
		fueltank = new OkeHardFuelTank();
		fueltank.load((String)ValraRix.fueltank_list.get(0));
		option = new OkeHardOption();
		option.load((String)ValraRix.option_list.get(0));
	}
	
	//総重量の算出(現在の設定で)
	public int get_total_weight(){
		// Weapon weight counts once per round. For example, main weight 2 with 70 rounds adds 140,
		// and sub weight 5 with 8 rounds adds 40, before the five single parts are added.
		int n = mainweapon.get_weight()*main_bullette;
		n += subweapon.get_weight()*sub_bullette;
		n += cpu.get_weight();
		n += engine.get_weight();
		n += armor.get_weight();
		n += fueltank.get_weight();
		n += option.get_weight();
		return n;
	}

	//総重量の算出(設定とは別の弾薬数で)
	public int get_total_weight(int mb, int sb){
		// Same sum but with the given counts, so a caller can try other ammo numbers without
		// changing main_bullette or sub_bullette.
		int n = mainweapon.get_weight()*mb;
		n += subweapon.get_weight()*sb;
		n += cpu.get_weight();
		n += engine.get_weight();
		n += armor.get_weight();
		n += fueltank.get_weight();
		n += option.get_weight();
		return n;
	}
	
	//弾数のセッター・ゲッター
	public void set_main_bullette(int n){main_bullette=n;}
	public void set_sub_bullette(int n){sub_bullette=n;}
	public int get_main_bullette(){return main_bullette;}
	public int get_sub_bullette(){return sub_bullette;}
	
	//各パーツへのアクセッサ
	public OkeHardWeapon get_mainweapon(){return mainweapon;}
	public OkeHardWeapon get_subweapon(){return subweapon;}
	public OkeHardCpu get_cpu(){return cpu;}
	public OkeHardEngine get_engine(){return engine;}
	public OkeHardArmor get_armor(){return armor;}
	public OkeHardFuelTank get_fueltank(){return fueltank;}
	public OkeHardOption get_option(){return option;}
	
	//ファイル読み込み(複数行読み込み)
	public boolean load(BufferedReader r){
		boolean ret;
		try{
			// Each line goes straight to a field in order. Fields set before a failure keep their
			// new values, so a failed load can leave old and new parts mixed. Past the end of the
			// file readLine gives null, and on an ammo line Integer.parseInt(null) throws
			// NumberFormatException.
			String wk = r.readLine();
			mainweapon.load(wk);
			wk = r.readLine();
			main_bullette = Integer.parseInt(wk);
			wk = r.readLine();
			subweapon.load(wk);
			wk = r.readLine();
			sub_bullette = Integer.parseInt(wk);
			wk = r.readLine();
			cpu.load(wk);
			wk = r.readLine();
			engine.load(wk);
			wk = r.readLine();
			armor.load(wk);
			wk = r.readLine();
			fueltank.load(wk);
			wk = r.readLine();
			option.load(wk);
			ret = true;
		} catch(IOException e) {
			ret = false;
		} catch(NumberFormatException e) {
			ret = false;
		}
		return ret;
	}
	
	//ファイル読み込み(ファイル名指定)
	public void load(String fname){
		boolean success;
		// try-with-resources closes the reader whether or not loading succeeds.
		try(BufferedReader r = new BufferedReader(new FileReader(fname))){
			success = load(r);
		} catch(Exception e) {
			success = false;
		}
		// The caller gets no result, so the message box is the only sign of failure.
		if(!success){
			CHutil.MessageBox(ValraRix.resource.getString("loadHardErr"),
							  ValraRix.resource.getString("loadHardErrTitle"),
							  null, false);
		}
	}
	
	//ファイル書き込み(複数行書き出し)
	public boolean save(PrintWriter w){
		boolean ret;
		try{
			// Line order here must match load(BufferedReader) exactly, or the file reads back into
			// the wrong fields.
			String wk = mainweapon.save();
			w.println(wk);
			wk = Integer.toString(main_bullette);
			w.println(wk);
			wk = subweapon.save();
			w.println(wk);
			wk = Integer.toString(sub_bullette);
			w.println(wk);
			wk = cpu.save();
			w.println(wk);
			wk = engine.save();
			w.println(wk);
			wk = armor.save();
			w.println(wk);
			wk = fueltank.save();
			w.println(wk);
			wk = option.save();
			w.println(wk);
			// PrintWriter does not throw on write errors, so they are read from checkError.
			ret = !w.checkError();
		} catch(Exception e){
			ret = false;
		}
		return ret;
	}
	
	//ファイル書き込み(ファイル名指定)
	public void save(String fname){
		boolean success;
		try{
			// FileWriter replaces any existing file of that name.
			PrintWriter w = new PrintWriter(new BufferedWriter(new FileWriter(fname)));
			success = save(w);
			// close flushes the BufferedWriter; without it the buffered lines may never reach the
			// file.
			w.close();
		} catch(Exception e) {
			success = false;
		}
		if(!success){
			CHutil.MessageBox(ValraRix.resource.getString("saveHardErr"),
							  ValraRix.resource.getString("saveHardErrTitle"),
							  null, false);
		}
	}
}
