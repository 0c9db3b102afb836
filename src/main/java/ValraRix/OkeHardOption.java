/*
 * Option part with a type, an effect value and a weight. load and save map the type to a
 * one-letter code in the second comma field: C, J, R or D.
 */
package ValraRix;

//オプション用クラス
public class OkeHardOption extends OkeHardParts{
	//オプションの種別
	static final int NONE     = 0;
	static final int COOLER   = 1;
	static final int JAMMER   = 2;
	static final int REPAIR   = 3;
	static final int DESTRUCT = 4;
	
	int ntype;
	int effect;
	
	//コンストラクタ(デフォルト設定)
	OkeHardOption(){
		// The default type is COOLER, not NONE, so a blank option saves with code C.
		ntype = COOLER;
		name = "";
		effect = 0;
		weight = 0;
	}
	
	//コンストラクタ(詳細設定)
	OkeHardOption(int n, String s, int e, int w){
		ntype = n;
		name = s;
		effect = e;
		weight = w;
	}
	
	//ゲッター
	@Override public String get_category(){return "OPTION";}
	public int get_type(){return ntype;}
	public int get_effect(){return effect;}
	
	//文字列での設定
	@Override
	public void load(String s){
		String field[] = CHutil.split(s, ',');
		// Any other code becomes NONE; save writes NONE as "-", so an unknown letter such as "X"
		// comes back as "-".
		if(field[1].equals("C")){
			ntype = COOLER;
		}else if(field[1].equals("J")){
			ntype = JAMMER;
		}else if(field[1].equals("R")){
			ntype = REPAIR;
		}else if(field[1].equals("D")){
			ntype = DESTRUCT;
		}else{
			ntype = NONE;
		}
		name = field[0];
		effect = Integer.parseInt(field[2]);
		weight = Integer.parseInt(field[3]);
	}
	
	//文字列への書き込み
	@Override
	public String save(){
		String s;
		s = name+",";
		switch(ntype){
			case COOLER:
				s += "C,";
				break;
			case JAMMER:
				s += "J,";
				break;
			case REPAIR:
				s += "R,";
				break;
			case DESTRUCT:
				s += "D,";
				break;
			default:
				// NONE and any value outside the four constants fall here.
				s += "-,";
		}
		s += effect+","+weight;
		return s;
	}
}
