/*
 * Fuel tank part holding a fuel amount and its own weight, kept as the comma line
 * name,fuel,weight.
 */
package ValraRix;

//燃料タンク用クラス
public class OkeHardFuelTank extends OkeHardParts{
	int fuel;
	
	//コンストラクタ(デフォルト)
	OkeHardFuelTank(){
		fuel = 0;
		name = "";
		weight = 0;
	}
	
	//コンストラクタ(情報指定)
	OkeHardFuelTank(int f, String s, int w){
		fuel = f;
		name = s;
		weight = w;
	}
	
	//ゲッター
	@Override public String get_category(){return "FUELTANK";}
	public int get_fuel(){return fuel;}
	
	//文字列で設定
	@Override
	public void load(String s){
		// Positions match save, so a saved line loads back to the same values.
		String field[] = CHutil.split(s, ',');
		name = field[0];
		fuel = Integer.parseInt(field[1]);
		weight = Integer.parseInt(field[2]);
	}
	
	//文字列へ書き出し
	@Override
	public String save(){
		String s;
		s = name+","+fuel+","+weight;
		return s;
	}
}
