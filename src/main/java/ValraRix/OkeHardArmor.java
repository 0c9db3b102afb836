/*
 * Holds an armor part: an armor value with the name and weight kept in OkeHardParts fields. load
 * parses "name,armor,weight", the same order that save writes.
 */
package ValraRix;

public class OkeHardArmor extends OkeHardParts {	//装甲
	@Override
	public String get_category() {
		return "ARMOR";
	}

	OkeHardArmor() {
		armor = 0;
		name = "";
		weight = 0;
	}

	OkeHardArmor(int armor, String name, int weight) {
		this.armor = armor;
		this.name = name;
		this.weight = weight;
	}

	public int get_armor() {
		return armor;
	}

	@Override
	public void load(String line) {
		String[] field = CHutil.split(line, ',');
		name = field[0];
		armor = Integer.parseInt(field[1]);
		weight = Integer.parseInt(field[2]);
	}

	@Override
	public String save() {
		String s = name + "," + armor + "," + weight;
		return s;
	}
	int armor;
}
