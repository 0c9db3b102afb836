/*
 * Engine part with a maximum weight, a fuel use per second and its own weight. It is stored as one
 * comma line: name,max_weight,fuelpersec,weight.
 */
package ValraRix;

//エンジン用クラス
public class OkeHardEngine extends OkeHardParts{
	int max_weight;
	int fuelpersec;
	
	//コンストラクタ(デフォルト設定)
	OkeHardEngine(){
		max_weight = 0;
		name = "";
		fuelpersec = 0;
		weight = 0;
	}
	
	//コンストラクタ(詳細設定)
	OkeHardEngine(int mw, String s, int f, int w){
		max_weight = mw;
		name = s;
		fuelpersec = f;
		weight =w;
	}
	
	//ゲッター
	@Override public String get_category(){return "ENGINE";}
	public int get_max_weight(){return max_weight;}
	public int get_fuelpersec(){return fuelpersec;}
	
	//文字列からの設定
	@Override
	public void load(String s){
		// Fields are read by position, in save's order. For example, "E,500,3,40" gives max_weight
		// 500, fuelpersec 3 and weight 40.
		String field[] = CHutil.split(s, ',');
		name = field[0];
		max_weight = Integer.parseInt(field[1]);
		fuelpersec = Integer.parseInt(field[2]);
		weight = Integer.parseInt(field[3]);
	}
	
	//文字列への保存
	@Override
	public String save(){
		String s;
		s = name+","+max_weight+","+fuelpersec+","+weight;
		return s;
	}
}
